package io.belvovan.network.ping;

import io.belvovan.network.MeasurementError;
import io.belvovan.network.MeasurementTask;

/**
 * Pings a host a few times through the system's ping.
 */
public class ICMPTask extends MeasurementTask {
    private static final int COUNT = 3;
    private static final int TIMEOUT_SEC = 2;
    private final ICMPConfig config;

    public ICMPTask(ICMPConfig config) {
        super("ping");
        this.config = config;
    }

    @Override
    protected ICMPResult measure() throws Exception {
        long start = System.currentTimeMillis();
        Ping ping = Ping.run(config.getUrl(), COUNT, config.getTtl(), TIMEOUT_SEC);
        if (ping.error != null) {
            throw new MeasurementError(getName(), ping.error);
        }
        if (ping.replyIp == null || ping.exceeded) {
            throw new MeasurementError(getName(), "No answer from " + config.getUrl());
        }
        return new ICMPResult(getName(), System.currentTimeMillis() - start, ping.ip, ping.hostname, ping.replyTtl,
                ping.rtt);
    }
}
