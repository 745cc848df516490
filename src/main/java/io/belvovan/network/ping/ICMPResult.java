package io.belvovan.network.ping;

import io.belvovan.JSDoc;
import io.belvovan.network.MeasurementResult;

/**
 * The answer of a host to a ping: its address and name, the TTL the answer came with (the TTL
 * asked for, for a hop of a traceroute), and the round-trip times, when known.
 */
@JSDoc
public class ICMPResult extends MeasurementResult {
    private final String ip;
    private final String hostname;
    private final Integer ttl;
    private final Rtt rtt;

    ICMPResult(String taskName, long duration, String ip, String hostname, Integer ttl, Rtt rtt) {
        super(taskName, duration);
        this.ip = ip;
        this.hostname = hostname;
        this.ttl = ttl;
        this.rtt = rtt;
    }

    public String getIp() {
        return ip;
    }

    public String getHostname() {
        return hostname;
    }

    public Integer getTtl() {
        return ttl;
    }

    public Rtt getRtt() {
        return rtt;
    }
}
