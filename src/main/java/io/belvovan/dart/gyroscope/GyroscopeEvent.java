/*
 * Names the gyroscope events. Each event carries a label, returned by toString as the bus topic,
 * and a single bit taken from its ordinal. The two parse methods turn labels or int masks back
 * into event sets.
 */
package io.belvovan.dart.gyroscope;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum GyroscopeEvent {

    /**
     * Event fired on rotation detection.
     */
    ROTATION_DETECTED("gyroscope:rotation:detected");


    public final static EnumSet<GyroscopeEvent> parse(String... labels) {
        EnumSet<GyroscopeEvent> result = EnumSet.noneOf(GyroscopeEvent.class);
        for (String s : labels) {
            for (GyroscopeEvent e : GyroscopeEvent.values()) {
                // Uses the String overload below, so the match ignores case. A label that matches
                // no event is skipped, and no labels gives an empty set.
                if (e.equals(s)) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    public final static EnumSet<GyroscopeEvent> parse(int... values) {
        EnumSet<GyroscopeEvent> result = EnumSet.noneOf(GyroscopeEvent.class);
        for (int i : values) {
            for (GyroscopeEvent e : GyroscopeEvent.values()) {
                // Example: i = 1 sets ROTATION_DETECTED's bit, so that event is added. i = 0
                // matches nothing.
                if (e.matches(i)) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    private final int value;
    private final String label;

    GyroscopeEvent(String label) {
        // The ordinal picks the bit, so ROTATION_DETECTED, at ordinal 0, gets 1. Reordering the
        // constants changes every value.
        this.value = 1 << this.ordinal();
        this.label = label;
    }

    /**
     * Overloads equals and does not override Object.equals. It compares the label without regard
     * to case.
     */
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

    public int value() {
        return this.value;
    }
}
