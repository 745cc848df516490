/*
 * Holds one snapshot of network-analysis results as public final fields.
 * NetworkAnalysisDartSkel.map builds it and passes null for each field whose seed its mask did not
 * select. The mask itself is handed to DataImpl.
 */
package io.belvovan.dart.networkanalysis;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.network.dns.DNSRecord;
import io.belvovan.network.ping.ICMPResult;
import io.belvovan.network.ping.Rtt;

import java.util.List;

public final class NetworkAnalysisData extends DataImpl {
    public final String networkType;
    public final String error;
    public final String task;
    public final String ip;
    public final Long duration;
    public final String hostname;
    public final Integer ttl;
    public final Rtt rtt;
    public final List<ICMPResult> traceroute;
    public final Float speed;
    public final List<Double> speeds;
    public final Float size;
    public final List<DNSRecord> records;
    public final Integer packetCount;
    public final Float outOfOrderRatio;
    public final Float lossRatio;
    public final Long jitter;

    /**
     * After mask, the parameters follow NetworkAnalysisSeed order from NETWORKTYPE to JITTER, and
     * the map call passes values in exactly this order. A new field must go in the same position
     * in both places. Lists are stored by reference here, not copied, and nothing is checked for
     * null.
     */
    public NetworkAnalysisData(final int mask, final String networkType, final String error,
            final String task, final String ip, final Long duration, final String hostname,
            final Integer ttl, final Rtt rtt, final List<ICMPResult> traceroute,
            final Float speed, final List<Double> speeds, final Float size,
            final List<DNSRecord> records, final Integer packetCount, final Float outOfOrderRatio,
            final Float lossRatio, final Long jitter) {
        super(mask);
        this.networkType = networkType;
        this.error = error;
        this.task = task;
        this.ip = ip;
        this.duration = duration;
        this.hostname = hostname;
        this.ttl = ttl;
        this.rtt = rtt;
        this.traceroute = traceroute;
        this.speed = speed;
        this.speeds = speeds;
        this.size = size;
        this.records = records;
        this.packetCount = packetCount;
        this.outOfOrderRatio = outOfOrderRatio;
        this.lossRatio = lossRatio;
        this.jitter = jitter;

    }
}
