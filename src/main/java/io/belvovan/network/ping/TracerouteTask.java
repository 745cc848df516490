package io.belvovan.network.ping;

import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the hops to a host by pinging it with a TTL raised by one each time, until the host
 * itself answers or the largest TTL is reached. A hop that does not answer is "*".
 */
public class TracerouteTask extends MeasurementTask {
    private static final String SILENT = "*";
    private static final int TIMEOUT_SEC = 1;
    private final TracerouteConfig config;

    public TracerouteTask(TracerouteConfig config) {
        super("traceroute");
        this.config = config;
    }

    @Override
    protected TracerouteResult measure() throws Exception {
        long start = System.currentTimeMillis();
        List<ICMPResult> hops = new ArrayList<>();
        for (int ttl = 1; ttl <= config.getTtlMax(); ttl++) {
            long sent = System.currentTimeMillis();
            Ping ping = Ping.run(config.getUrl(), 1, ttl, TIMEOUT_SEC);
            if (ping.error != null) {
                throw new MeasurementError(getName(), ping.error);
            }
            long duration = System.currentTimeMillis() - sent;
            if (ping.replyIp == null) {
                hops.add(new ICMPResult(getName(), duration, SILENT, SILENT, ttl, null));
            } else {
                hops.add(new ICMPResult(getName(), duration, ping.replyIp, ping.replyName, ttl,
                        ping.exceeded ? null : ping.rtt));
                if (!ping.exceeded) {
                    return new TracerouteResult(getName(), System.currentTimeMillis() - start, hops);
                }
            }
        }
        throw new MeasurementError(getName(), config.getUrl() + " not reached within " + config.getTtlMax() + " hops");
    }
}
