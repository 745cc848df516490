/*
 * Each accelerometer reading is one bit of a seed mask, so any set of readings fits in one int
 * that matches can test. Every constant also carries its label and the class of its value.
 */
package io.belvovan.dart.accelerometer;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sting.motion.SensorAccuracy;

/**
 * Bits follow declaration order: TIMESTAMP 1, X 2, Y 4, Z 8, DELTAX 16 and so on.
 */
public enum AccelerometerSeed implements Seed {

    TIMESTAMP("timestamp", Long.class),
    X("x", Double.class),
    Y("y", Double.class),
    Z("z", Double.class),
    DELTAX("deltaX", Double.class),
    DELTAY("deltaY", Double.class),
    DELTAZ("deltaZ", Double.class),
    MINDELAY("minDelay", Integer.class),
    VENDOR("vendor", String.class),
    MODEL("model", String.class),
    VERSION("version", Integer.class),
    ACCURACY("accuracy", SensorAccuracy.class);

    private final int value;
    private final String label;
    /**
     * The class of the matching AccelerometerData field.
     */
    private final Class type;

    private AccelerometerSeed(final String label, final Class type) {
        // The bit comes from the ordinal, so inserting or reordering constants shifts every later
        // bit and changes what existing masks mean. ACCURACY, the twelfth constant, is 1 << 11 =
        // 2048.
        this.value = 1 << ordinal();
        this.label = label;
        this.type = type;
    }

    @Override
    public final boolean matches(final int value) {
        // Hands BitMask this constant's bit and the given mask to test.
        return BitMask.matches(this.value, value);
    }

    @Override
    public final String toString() {
        return label;
    }

    public Class type() {
        return type;
    }

    @Override
    public int value() {
        return value;
    }
}
