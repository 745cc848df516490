package io.belvovan.network.udp;

/**
 * Counts what arrives of a burst: the packets, those that came after a later one, and the jitter,
 * the smoothed difference between their spacing on arrival and on sending (RFC 3550).
 */
public final class BurstReceiver {
    private int received;
    private int outOfOrder;
    private int highestSeq = -1;
    private long lastTransit;
    private double jitterNanos;

    public void receive(UDPPacket packet, long arrivalNanos) {
        long transit = arrivalNanos - packet.time;
        if (received > 0) {
            jitterNanos += (Math.abs(transit - lastTransit) - jitterNanos) / 16;
        }
        lastTransit = transit;
        if (packet.seq < highestSeq) {
            outOfOrder++;
        } else {
            highestSeq = packet.seq;
        }
        received++;
    }

    public int received() {
        return received;
    }

    public int outOfOrder() {
        return outOfOrder;
    }

    /**
     * @return the jitter in microseconds
     */
    public long jitter() {
        return (long) (jitterNanos / 1000);
    }
}
