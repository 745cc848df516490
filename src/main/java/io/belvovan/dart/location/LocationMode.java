/*
 * Names the two location modes with one-bit values, ACTIVE 1 and PASSIVE 2. A mode can be read
 * back from the mode string or from bit masks.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LocationMode {

    ACTIVE("ACTIVE"),
    PASSIVE("PASSIVE");

    private final int value;
    private final String label;

    LocationMode(String label) {
        this.value = 1 << ordinal();
        this.label = label;
    }

    /**
     * Returns the first constant whose label equals name ignoring case; for example, active gives
     * ACTIVE. Null or unknown names give null, which isMode checks for before matching.
     */
    public final static LocationMode parse(String name) {
        for (LocationMode format : LocationMode.values()) {
            if (format.equals(name)) {
                return format;
            }
        }
        return null;
    }

    public final static EnumSet<LocationMode> parse(int... mask) {
        EnumSet<LocationMode> result = EnumSet.noneOf(LocationMode.class);
        // Results are merged across all the given masks.
        for (int m : mask) {
            for (LocationMode operator : LocationMode.values()) {
                if (operator.matches(m)) {
                    result.add(operator);
                }
            }
        }
        return result;
    }

    public final boolean equals(String other) {
        return label.equalsIgnoreCase(other);
    }

    public final boolean matches(int other) {
        return BitMask.matches(value, other);
    }

    @Override
    public final String toString() {
        return label;
    }

    public int value() {
        return value;
    }

}
