package io.belvovan.dart.gravity;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.EnumSet;

/**
 * Fields a gravity snapshot can carry. Each constant's bit selects one GravityData field in
 * GravityDartSkel.map().
 */
public enum GravitySeed implements Seed {
    // Timestamp of data creation
    TIMESTAMP ("timestamp", Long.class),
    // Returns the x axis value (if available)
    X ("x", Double.class),
    // Returns the y axis value (if available)
    Y ("y", Double.class),
    // Returns the z axis value (if available)
    Z ("z", Double.class),
    // Returns the current position of the device (if available)
    POSITION ("position", GravityPosition.class),
    // Returns the vendor of the sensor (if available)
    VENDOR ("vendor", String.class),
    // Returns the model of the sensor (if available)
    MODEL ("model", String.class),
    // Returns the version of the sensor (if available)
    VERSION ("version", Integer.class),
    // Returns the accuracy of the sensor (if available)
    ACCURACY("accuracy", SensorAccuracy.class);

    private final String label;
    private final Class type;
    /**
     * Bits: TIMESTAMP 1, X 2, Y 4, Z 8, POSITION 16, VENDOR 32, MODEL 64, VERSION 128, ACCURACY
     * 256. Order is part of the contract because masks are built from these values; more than 32
     * constants would wrap the shift.
     */
    private final int value = (1 << this.ordinal());

    private GravitySeed(String label, Class type) {
        this.label = label;
        this.type = type;
    }

    /**
     * Parse bitmask and retrieve corresponding GravitySeeds
     * @param masks Bitmasks
     * @return Corresponding GravitySeeds
     */
    public static final EnumSet<GravitySeed> parse(int... masks) {
        // Every seed matched by any mask, each present once; no masks gives an empty set.
        EnumSet<GravitySeed> fields = EnumSet.noneOf(GravitySeed.class);
        for (int mask : masks) {
            for (GravitySeed f : GravitySeed.values()) {
                if (f.matches(mask)) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Parse String and retrieve corresponding GravitySeeds
     * @param fields Labels
     * @return Corresponding GravitySeeds
     */
    public static final EnumSet<GravitySeed> parse(String... fields) {
        EnumSet<GravitySeed> fds = EnumSet.noneOf(GravitySeed.class);
        for (String field : fields) {
            for (GravitySeed f : GravitySeed.values()) {
                // Label match ignores case, so "Accuracy" selects ACCURACY. Null or unknown labels
                // are skipped.
                if (f.equals(field)) {
                    fds.add(f);
                }
            }
        }
        return fds;
    }

    /**
     * Test if this equals the given String
     * @param equals String to be tested
     * @return True if equals, false else
     */
    public final boolean equals(String equals) {
        // Overload of Object.equals taking a label; collections never call it.
        return label.equalsIgnoreCase(equals);
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.api.Seed#matches(int)
     */
    @Override
    public final boolean matches(int bitmask) {
        return BitMask.matches(value, bitmask);
    }

    /**
     * Label of current field
     * @return Corresponding label
     */
    @Override
    public final String toString() {
        return label;
    }

    /**
     * Value of current field
     * @return Corresponding bitmask
     */
    @Override
    public int value() {
        return value;
    }

    /**
     * Type of this field
     */
    public Class type() {
        // Declared value class. POSITION is declared as GravityPosition although GravityData
        // stores its label as a String.
        return type;
    }
}
