/*
 * Lists the values a gyroscope dart can supply. Each seed has a label, a single bit taken from its
 * ordinal, and the Java type of its value. Seed bits are ORed into the int masks that DartImpl,
 * DataImpl and GyroscopeDartSkel.map test with matches. parse turns labels or masks back into seed
 * sets.
 */
package io.belvovan.dart.gyroscope;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.EnumSet;

public enum GyroscopeSeed implements Seed {

    /**
     * The bits follow declaration order: TIMESTAMP=1, X=2, Y=4, Z=8, VENDOR=16, MODEL=32,
     * VERSION=64, ACCURACY=128.
     */
    TIMESTAMP("timestamp", Long.class), X("x", Double.class), Y("y", Double.class), Z("z", Double.class), VENDOR("vendor", String.class), MODEL("model", String.class), VERSION("version", Integer.class), ACCURACY("accuracy", SensorAccuracy.class);

    public final static EnumSet<GyroscopeSeed> parse(String... labels) {
        EnumSet<GyroscopeSeed> result = EnumSet.noneOf(GyroscopeSeed.class);
        for (String s : labels) {
            for (GyroscopeSeed seed : GyroscopeSeed.values()) {
                if (seed.equals(s)) {
                    result.add(seed);
                }
            }
        }
        return result;
    }

    public final static EnumSet<GyroscopeSeed> parse(int... values) {
        EnumSet<GyroscopeSeed> result = EnumSet.noneOf(GyroscopeSeed.class);
        for (int i : values) {
            for (GyroscopeSeed seed : GyroscopeSeed.values()) {
                // Example: i = 6 has the bits 2 and 4 set, so X and Y are added. Bits with no
                // seed, such as 256, are ignored.
                if (seed.matches(i)) {
                    result.add(seed);
                }
            }
        }
        return result;
    }

    private final int value;
    private final String label;
    /**
     * The class of the value this seed refers to, for example Double.class for X.
     */
    private final Class type;

    GyroscopeSeed(String label, Class c) {
        this.value = 1 << this.ordinal();
        this.label = label;
        this.type = c;
    }

    public final boolean equals(String label) {
        // Ignores case, so parse("X") finds the seed labelled "x".
        return this.label.equalsIgnoreCase(label);
    }

    @Override
    public final boolean matches(int value) {
        return BitMask.matches(this.value, value);
    }

    @Override
    public final String toString() {
        return this.label;
    }

    public Class type() {
        return this.type;
    }

    @Override
    public int value() {
        return this.value;
    }
}
