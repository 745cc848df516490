package io.belvovan.network.ping;

import io.belvovan.JSDoc;

/**
 * Round-trip times of a ping, in milliseconds.
 */
@JSDoc
public class Rtt {
    public final double min;
    public final double avg;
    public final double max;
    public final double mdev;

    Rtt(double min, double avg, double max, double mdev) {
        this.min = min;
        this.avg = avg;
        this.max = max;
        this.mdev = mdev;
    }
}
