/*
 * Names the keys a caller may put in the filter map given to onLocationChanged. Each key has a
 * label, a one-bit value and the class its filter value is declared to have. The parse methods
 * turn bit masks or labels back into keys, collecting every matching constant into an EnumSet.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LocationChangedFilter {
    MODE("mode", LocationMode.class),
    DISTANCE("distance", Double.class),
    PERIOD("period", String.class);

    private final int value;
    private final String label;
    private final Class type;

    LocationChangedFilter(String label, Class type) {
        // Bits follow declaration order: MODE is 1, DISTANCE 2 and PERIOD 4. Reordering or
        // inserting constants changes every later value.
        this.value = 1 << ordinal();
        this.label = label;
        this.type = type;
    }

    /**
     * Each mask in the varargs is tested against every constant, and the union of matches is
     * returned. Passing no masks yields an empty set.
     */
    public final static EnumSet<LocationChangedFilter> parse(int... mask) {
        EnumSet<LocationChangedFilter> result = EnumSet.noneOf(LocationChangedFilter.class);
        for (int m : mask) {
            for (LocationChangedFilter operator : LocationChangedFilter.values()) {
                if (operator.matches(m)) {
                    result.add(operator);
                }
            }
        }
        return result;
    }

    public final static EnumSet<LocationChangedFilter> parse(String... name) {
        EnumSet<LocationChangedFilter> result = EnumSet.noneOf(LocationChangedFilter.class);
        for (String n : name) {
            for (LocationChangedFilter operator : LocationChangedFilter.values()) {
                // This calls the String overload below, a case-insensitive label check, not
                // Object.equals.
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

    public int value() {
        return value;
    }
}
