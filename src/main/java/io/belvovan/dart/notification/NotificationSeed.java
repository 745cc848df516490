/*
 * Lists the fields a notification snapshot can carry, each with a label, a one-bit value
 * (TIMESTAMP 1, PRIORITY 2) and the Java class of its value. Both parse overloads build an
 * EnumSet, so duplicates collapse. Results keep declaration order whatever order the masks or
 * names arrive in.
 */
package io.belvovan.dart.notification;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum NotificationSeed implements Seed {
    /**
     * PRIORITY's type is the enum class, although NotificationData stores the priority as its
     * String label.
     */
    TIMESTAMP("timestamp", Long.class), PRIORITY("priority", NotificationPriority.class);

    public static final EnumSet<NotificationSeed> parse(final int... masks) {
        final EnumSet<NotificationSeed> l = EnumSet.noneOf(NotificationSeed.class);
        for (final int mask : masks) {
            for (final NotificationSeed v : NotificationSeed.values()) {
                if (v.matches(mask)) {
                    l.add(v);
                }
            }
        }
        return l;
    }

    /**
     * Matches labels ignoring case and skips names that match nothing, so ("Priority", "foo")
     * gives just PRIORITY.
     */
    public static final EnumSet<NotificationSeed> parse(final String... names) {
        final EnumSet<NotificationSeed> l = EnumSet.noneOf(NotificationSeed.class);
        for (final String name : names) {
            for (final NotificationSeed v : NotificationSeed.values()) {
                if (v.equals(name)) {
                    l.add(v);
                }
            }
        }
        return l;
    }

    private final int value;
    private final String label;
    private final Class type;

    private NotificationSeed(final String label, final Class type) {
        value = 1 << ordinal();
        this.label = label;
        this.type = type;
    }

    public final boolean equals(final String value) {
        return label.equalsIgnoreCase(value);
    }

    @Override
    public final boolean matches(final int mask) {
        return BitMask.matches(value, mask);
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
