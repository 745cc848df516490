/*
 * Lists the events the location service publishes, each with a one-bit value and a label. toString
 * returns the label, which publish sends on the bus. The parse methods turn bit masks or labels
 * back into sets of events.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LocationEvent {

    LOCATION_CHANGED("location:location:changed");

    private final int value;
    private final String label;

    LocationEvent(String label) {
        // With only one constant, LOCATION_CHANGED has the value 1.
        this.value = 1 << ordinal();
        this.label = label;
    }

    public final static EnumSet<LocationEvent> parse(int... mask) {
        EnumSet<LocationEvent> result = EnumSet.noneOf(LocationEvent.class);
        for (int m : mask) {
            for (LocationEvent operator : LocationEvent.values()) {
                if (operator.matches(m)) {
                    result.add(operator);
                }
            }
        }
        return result;
    }

    public final static EnumSet<LocationEvent> parse(String... name) {
        EnumSet<LocationEvent> result = EnumSet.noneOf(LocationEvent.class);
        for (String n : name) {
            for (LocationEvent operator : LocationEvent.values()) {
                // Labels match ignoring case, so LOCATION:LOCATION:CHANGED also parses. Unknown or
                // null names add nothing.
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

    public int value() {
        return value;
    }
}
