/*
 * Lists the readings a location request can ask for, each with a label, the class of its value and
 * a one-bit value. map tests a seed mask against these constants to decide which getters to call.
 * The parse methods turn masks or labels into sets of seeds.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LocationSeed implements Seed {
    TIMESTAMP("timestamp", Long.class),
    ACCURACY("accuracy", Double.class),
    ALTITUDE("altitude", Double.class),
    BEARING("bearing", Double.class),
    LATITUDE("latitude", Double.class),
    LONGITUDE("longitude", Double.class),
    /**
     * MODE and SOURCE are declared with enum types, but the getters and LocationData carry them as
     * label strings.
     */
    MODE("mode", LocationMode.class),
    SOURCE("source", LocationSource.class),
    SPEED("speed", Double.class);

    private final int value;
    private final String label;
    private final Class type;

    LocationSeed(String label, Class type) {
        // Bits follow declaration order, from TIMESTAMP at 1 to SPEED at 256, so a mask of 3 is
        // TIMESTAMP plus ACCURACY. Reordering the constants changes the masks.
        this.value = 1 << ordinal();
        this.label = label;
        this.type = type;
    }

    public final static EnumSet<LocationSeed> parse(int... mask) {
        EnumSet<LocationSeed> result = EnumSet.noneOf(LocationSeed.class);
        for (int m : mask) {
            for (LocationSeed operator : LocationSeed.values()) {
                if (operator.matches(m)) {
                    result.add(operator);
                }
            }
        }
        return result;
    }

    public final static EnumSet<LocationSeed> parse(String... name) {
        EnumSet<LocationSeed> result = EnumSet.noneOf(LocationSeed.class);
        for (String n : name) {
            for (LocationSeed operator : LocationSeed.values()) {
                // Labels match ignoring case. A null name never matches because
                // equalsIgnoreCase(null) is false.
                if (operator.equals(n)) {
                    result.add(operator);
                }
            }
        }
        return result;
    }

    public final boolean equals(String other) {
        return label.equalsIgnoreCase(other);
    }

    @Override
    public final boolean matches(int other) {
        return BitMask.matches(value, other);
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
