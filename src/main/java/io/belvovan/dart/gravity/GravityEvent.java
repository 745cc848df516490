package io.belvovan.dart.gravity;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum GravityEvent {
    /**
     * Raised on Position changed
     */
    POSITION_CHANGED ("gravity:position:changed");


    private final String label;
    /**
     * One bit per constant, from its ordinal; POSITION_CHANGED is 1. Adding constants before it
     * would shift its bit.
     */
    private final int value = (1 << this.ordinal());

    private GravityEvent(final String label) {
        this.label = label;
    }

    /**
     * Parse bitmask and retrieve corresponding GravityEvents
     * @param masks Bitmasks
     * @return Corresponding GravityEvents
     */
    public static final EnumSet<GravityEvent> parse(int... masks) {
        // Collects events matched by any mask; no masks yields an empty set.
        EnumSet<GravityEvent> fields = EnumSet.noneOf(GravityEvent.class);
        for (int mask : masks) {
            for (GravityEvent f : GravityEvent.values()) {
                if (f.matches(mask)) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Parse String and retrieve corresponding GravityEvents
     * @param fields Labels
     * @return Corresponding GravityEvents
     */
    public static final EnumSet<GravityEvent> parse(String... fields) {
        EnumSet<GravityEvent> fds = EnumSet.noneOf(GravityEvent.class);
        for (String field : fields) {
            for (GravityEvent f : GravityEvent.values()) {
                // Case-insensitive match on the full label; null entries never match.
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
        // Overloads rather than overrides Object.equals; a null argument gives false.
        return label.equalsIgnoreCase(equals);
    }

    /**
     * Test if the given bitmask matches the current event
     * @return True if matched, false else
     */
    public final boolean matches(int bitmask) {
        return BitMask.matches(value, bitmask);
    }

    /**
     * Label of current event
     * @return Corresponding label
     */
    @Override
    public final String toString() {
        return label;
    }

    /**
     * Value of current event
     * @return Corresponding bitmask
     */
    public int value() {
        return value;
    }
}
