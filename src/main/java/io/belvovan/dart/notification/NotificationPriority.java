/*
 * Names the five notification priorities from highest to lowest. Each has a label for
 * case-insensitive string parsing and a single-bit value, 1 << ordinal, for masks, so PRIORITY_MAX
 * is 1 and PRIORITY_MIN 16. Reordering the entries changes these values and the constants in
 * NotificationDart.
 */
package io.belvovan.dart.notification;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum NotificationPriority {
    PRIORITY_MAX("PRIORITY_MAX"), PRIORITY_HIGH("PRIORITY_HIGH"), PRIORITY_DEFAULT(
            "PRIORITY_DEFAULT"),
    PRIORITY_LOW("PRIORITY_LOW"), PRIORITY_MIN("PRIORITY_MIN");

    /**
     * Returns null for a null or unknown label; "priority_low" yields PRIORITY_LOW.
     */
    public static final NotificationPriority parse(final String name) {
        for (final NotificationPriority v : NotificationPriority.values()) {
            if (v.equals(name)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the union over all masks, empty when none are given.
     */
    public static final EnumSet<NotificationPriority> parse(final int... masks) {
        final EnumSet<NotificationPriority> l = EnumSet.noneOf(NotificationPriority.class);
        for (final int mask : masks) {
            for (final NotificationPriority v : NotificationPriority.values()) {
                if (v.matches(mask)) {
                    l.add(v);
                }
            }
        }
        return l;
    }

    private final int value;
    private final String label;

    private NotificationPriority(final String label) {
        value = 1 << ordinal();
        this.label = label;
    }

    /**
     * Overloads rather than overrides Object.equals.
     */
    public final boolean equals(final String value) {
        return label.equalsIgnoreCase(value);
    }

    public final boolean matches(final int mask) {
        return BitMask.matches(value, mask);
    }

    @Override
    public final String toString() {
        return label;
    }

    public int value() {
        return value;
    }
}
