/*
 * Declares the network-analysis component contract. It has nullable accessors for measurement
 * results and a test of the current network type. It also has request methods named for DNS, ping,
 * traceroute and TCP/UDP download and upload; each takes a config map and a callback and returns a
 * JSPromise. When the component is mapped, each accessor's value fills one field of
 * NetworkAnalysisData. The int constants let callers build a network-type mask without using the
 * enum.
 */
package io.belvovan.dart.networkanalysis;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.future.JSPromise;
import io.belvovan.network.dns.DNSRecord;
import io.belvovan.network.ping.ICMPResult;
import io.belvovan.network.ping.Rtt;

import java.util.List;
import java.util.Map;

public interface NetworkAnalysisDart extends Dart<NetworkAnalysisData> {
    public static final String NAME = "networkAnalysis";

    /**
     * Each constant is the bit 1 << ordinal of its enum entry: UNKNOWN is 1, WIFI 4 and MOB_4G
     * 256. They can be ORed, e.g. WIFI | ETHERNET = 12, and they shift if the enum order changes.
     */
    public static final int UNKNOWN = NetworkAnalysisNetworkType.UNKNOWN.value();
    public static final int NONE = NetworkAnalysisNetworkType.NONE.value();
    public static final int WIFI = NetworkAnalysisNetworkType.WIFI.value();
    public static final int ETHERNET = NetworkAnalysisNetworkType.ETHERNET.value();
    public static final int BLUETOOTH = NetworkAnalysisNetworkType.BLUETOOTH.value();
    public static final int MOB_UNKNOWN = NetworkAnalysisNetworkType.MOB_UNKNOWN.value();
    public static final int MOB_2G = NetworkAnalysisNetworkType.MOB_2G.value();
    public static final int MOB_3G = NetworkAnalysisNetworkType.MOB_3G.value();
    public static final int MOB_4G = NetworkAnalysisNetworkType.MOB_4G.value();

    public Long duration();

    public String error();

    public String hostname();

    public String ip();

    /**
     * Takes one of the constants above, or several ORed together, rather than a name;
     * networkType() gives the name as a string instead.
     */
    public boolean isNetworkType(int networkType);

    public Long jitter();

    public Float lossRatio();

    public String networkType();

    public JSPromise onDnsRequest(Map<String, Object> config, Object callback);

    public JSPromise onPingRequest(Map<String, Object> config, Object callback);

    public JSPromise onTcpDownload(Map<String, Object> config, Object callback);

    public JSPromise onTcpUpload(Map<String, Object> config, Object callback);

    public JSPromise onTracerouteRequest(Map<String, Object> config, Object callback);

    public JSPromise onUdpDownload(Map<String, Object> config, Object callback);

    public JSPromise onUdpUpload(Map<String, Object> config, Object callback);

    public Float outOfOrderRatio();

    public Integer packetCount();

    public List<DNSRecord> records();

    public Rtt rtt();

    public Float size();

    public Float speed();

    public List<Double> speeds();

    public String task();

    public List<ICMPResult> traceroute();

    public Integer ttl();

}
