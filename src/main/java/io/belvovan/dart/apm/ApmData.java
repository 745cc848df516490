package io.belvovan.dart.apm;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.network.apm.Hop;

import java.util.List;

/**
 * What a measurement gave: its url, the ping and TTL of the last hop and the hops of a scan, and
 * the size in bytes of a transfer with the time in seconds it took. Throughput is not measured
 * and stays null.
 */
public final class ApmData extends DataImpl {

    public final String url;
    public final Long ping;
    public final Integer ttl;
    public final List<Hop> hops;
    public final Float throughput;
    public final Float size;
    public final Float time;

    public ApmData(int seeds, String url, Long ping, Integer ttl, List<Hop> hops, Float throughput, Float size,
                   Float time) {
        super(seeds);
        this.url = url;
        this.ping = ping;
        this.ttl = ttl;
        this.hops = hops;
        this.throughput = throughput;
        this.size = size;
        this.time = time;
    }
}
