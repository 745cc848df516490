/*
 * Names the possible origins of a location fix with one-bit values: GPS 1, NETWORK 2 and UNKNOWN
 * 4. A source can be read back from the source string or from masks.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LocationSource {

    GPS("GPS"),
    NETWORK("NETWORK"),
    UNKNOWN("UNKNOWN");

    private final int value;
    private final String label;

    LocationSource(String label) {
        this.value = 1 << ordinal();
        this.label = label;
    }

    /**
     * Searches the labels ignoring case. A null or unrecognised name returns null, so isSource
     * checks for null before calling matches.
     */
    public final static LocationSource parse(String name) {
        for (LocationSource format : LocationSource.values()) {
            if (format.equals(name)) {
                return format;
            }
        }
        return null;
    }

    public final static EnumSet<LocationSource> parse(int... mask) {
        EnumSet<LocationSource> result = EnumSet.noneOf(LocationSource.class);
        // Every constant matching any of the given masks is added, so the results merge across
        // masks.
        for (int m : mask) {
            for (LocationSource operator : LocationSource.values()) {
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
