package io.belvovan.dart.accelerometer;

/**
 * Keys for onAccelerationDetected: the sampling period in microseconds, and the sum of the
 * per-axis changes that counts as an acceleration.
 */
public enum AccelerationDetectedFilter {

    PERIOD("period"),
    VECTOR("vector");

    private final String label;

    private AccelerationDetectedFilter(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
