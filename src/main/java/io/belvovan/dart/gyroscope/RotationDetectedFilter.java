/*
 * Lists the keys allowed in the filter map given to onRotationDetected. Each key has a label, a
 * single bit from its ordinal, and the type its value should have. Because EventFilter falls back
 * to key.toString(), an entry stored under the label "speed" is found when looked up with SPEED.
 */
package io.belvovan.dart.gyroscope;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum RotationDetectedFilter {

    /**
     * PERIOD gets bit 1 and expects an Integer.
     */
    PERIOD("period", Integer.class),
    /**
     * SPEED gets bit 2 and expects a Double.
     */
    SPEED("speed", Double.class);


    public final static EnumSet<RotationDetectedFilter> parse(String... labels) {
        EnumSet<RotationDetectedFilter> result = EnumSet.noneOf(RotationDetectedFilter.class);
        for (String s : labels) {
            for (RotationDetectedFilter e : RotationDetectedFilter.values()) {
                // Matches the label without regard to case. Unknown labels add nothing.
                if (e.equals(s)) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    public final static EnumSet<RotationDetectedFilter> parse(int... values) {
        EnumSet<RotationDetectedFilter> result = EnumSet.noneOf(RotationDetectedFilter.class);
        for (int i : values) {
            for (RotationDetectedFilter e : RotationDetectedFilter.values()) {
                // Example: i = 3 yields both PERIOD and SPEED, and i = 2 yields only SPEED.
                if (e.matches(i)) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    private final int value;
    private final String label;
    private final Class type;

    RotationDetectedFilter(String label, Class c) {
        // Ordinal-based, so adding a constant before these ones shifts their values.
        this.value = 1 << this.ordinal();
        this.label = label;
        this.type = c;
    }

    public final boolean equals(String label) {
        return this.label.equalsIgnoreCase(label);
    }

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

    public int value() {
        return this.value;
    }
}
