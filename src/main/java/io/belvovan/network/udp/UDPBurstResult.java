package io.belvovan.network.udp;

import io.belvovan.network.MeasurementResult;

/**
 * What arrived of a burst: lost packets out of those sent, the share that came out of order, and
 * the jitter in microseconds.
 */
public class UDPBurstResult extends MeasurementResult {
    private final int packetCount;
    private final int lostCount;
    private final double outOfOrderRatio;
    private final long jitter;

    UDPBurstResult(String taskName, long duration, int packetCount, int lostCount, double outOfOrderRatio, long jitter) {
        super(taskName, duration);
        this.packetCount = packetCount;
        this.lostCount = lostCount;
        this.outOfOrderRatio = outOfOrderRatio;
        this.jitter = jitter;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public int getLostCount() {
        return lostCount;
    }

    public double getOutOfOrderRatio() {
        return outOfOrderRatio;
    }

    public long getJitter() {
        return jitter;
    }
}
