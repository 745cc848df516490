/*
 * Base for the network-analysis component: every result accessor returns null and stop does
 * nothing, so a subclass overrides only the values it can supply. map turns a seed mask into a
 * NetworkAnalysisData snapshot by calling each accessor whose seed the mask selects. isNetworkType
 * parses the networkType() string back to the enum to test it against an int mask.
 */
package io.belvovan.dart.networkanalysis;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.network.dns.DNSRecord;
import io.belvovan.network.ping.ICMPResult;
import io.belvovan.network.ping.Rtt;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class NetworkAnalysisDartSkel extends DartImpl<NetworkAnalysisData> implements
        NetworkAnalysisDart {
    private final EventBus bus;

    /**
     * Without an explicit seed set, every NetworkAnalysisSeed entry, TIMESTAMP included, is
     * declared to the DartImpl base.
     */
    protected NetworkAnalysisDartSkel(EventBus bus) {
        super(NetworkAnalysisDart.class, EnumSet.allOf(NetworkAnalysisSeed.class));
        this.bus = bus;
    }

    /**
     * Lets a subclass declare only the seeds it supports; the set goes to DartImpl as given.
     */
    protected NetworkAnalysisDartSkel(EventBus bus, Set<? extends Seed> seeds) {
        super(NetworkAnalysisDart.class, seeds);
        this.bus = bus;
    }

    @Override
    public Long duration() {
        return null;
    }

    @Override
    public String error() {
        return null;
    }

    @Override
    public String hostname() {
        return null;
    }

    @Override
    public String ip() {
        return null;
    }

    @Override
    public boolean isNetworkType(int networkType) {
        // && binds tighter than ?:, so this reads (available && parsed != null) ?
        // parsed.matches(mask) : false. networkType() is called twice and must return the same
        // value both times. With the null default here, parse finds no label and the result is
        // false. If a subclass returns "wifi", it parses case-insensitively to WIFI, so
        // isNetworkType(WIFI | ETHERNET) asks WIFI to match 12.
        return available(NetworkAnalysisSeed.NETWORKTYPE.value())
                && NetworkAnalysisNetworkType.parse(networkType()) != null ? NetworkAnalysisNetworkType
                .parse(networkType()).matches(networkType) : false;
    }

    @Override
    public Long jitter() {
        return null;
    }

    @Override
    public Float lossRatio() {
        return null;
    }

    @Override
    public NetworkAnalysisData map(final int mask) {
        // Arguments must follow the NetworkAnalysisData constructor order; many share a type
        // (String, Float, List), so a swap still compiles. A mask of 18 (NETWORKTYPE 2 | IP 16)
        // fills networkType and ip and leaves the rest null. TIMESTAMP gets no argument; only the
        // mask itself reaches the data object.
        return new NetworkAnalysisData(
                mask,
                NetworkAnalysisSeed.NETWORKTYPE.matches(mask) ? networkType() : null,
                NetworkAnalysisSeed.ERROR.matches(mask) ? error() : null,
                NetworkAnalysisSeed.TASK.matches(mask) ? task() : null,
                NetworkAnalysisSeed.IP.matches(mask) ? ip() : null,
                NetworkAnalysisSeed.DURATION.matches(mask) ? duration() : null,
                NetworkAnalysisSeed.HOSTNAME.matches(mask) ? hostname() : null,
                NetworkAnalysisSeed.TTL.matches(mask) ? ttl() : null,
                NetworkAnalysisSeed.RTT.matches(mask) ? rtt() : null,
                NetworkAnalysisSeed.TRACEROUTE.matches(mask) ? traceroute() : null,
                NetworkAnalysisSeed.SPEED.matches(mask) ? speed() : null,
                NetworkAnalysisSeed.SPEEDS.matches(mask) ? speeds() : null,
                NetworkAnalysisSeed.SIZE.matches(mask) ? size() : null,
                NetworkAnalysisSeed.RECORDS.matches(mask) ? records() : null,
                NetworkAnalysisSeed.PACKETCOUNT.matches(mask) ? packetCount() : null,
                NetworkAnalysisSeed.OUTOFORDERRATIO.matches(mask) ? outOfOrderRatio() : null,
                NetworkAnalysisSeed.LOSSRATIO.matches(mask) ? lossRatio() : null,
                NetworkAnalysisSeed.JITTER.matches(mask) ? jitter() : null);
    }

    @Override
    public String networkType() {
        return null;
    }

    @Override
    public Float outOfOrderRatio() {
        return null;
    }

    @Override
    public Integer packetCount() {
        return null;
    }

    @Override
    public List<DNSRecord> records() {
        return null;
    }

    @Override
    public Rtt rtt() {
        return null;
    }

    @Override
    public Float size() {
        return null;
    }

    @Override
    public Float speed() {
        return null;
    }

    @Override
    public List<Double> speeds() {
        return null;
    }

    @Override
    public void stop() {
    }

    @Override
    public String task() {
        return null;
    }

    @Override
    public List<ICMPResult> traceroute() {
        return null;
    }

    @Override
    public Integer ttl() {
        return null;
    }
}
