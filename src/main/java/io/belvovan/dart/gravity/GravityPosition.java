package io.belvovan.dart.gravity;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

/**
 * Simple enum that contains all existing position available on mobile
 * device that can be managed by BELVOVAN&REG;
 *
 */
public enum GravityPosition {
    // Back of the phone
    BACK("BACK"),
    // Screen of the phone
    SCREEN("SCREEN"),
    // Top of the phone
    UP_SIDE("UP_SIDE"),
    // Bottom of the phone
    DOWN_SIDE("DOWN_SIDE"),
    // Left of the phone
    LEFT_SIDE("LEFT_SIDE"),
    // Right of the phone
    RIGHT_SIDE("RIGHT_SIDE"),
    // Unknown position
    UNKNOWN("UNKNOWN");

    private final String label;
    /**
     * Bit from the ordinal, e.g. UP_SIDE is 4 and UNKNOWN is 64. GravityDart copies these values,
     * so reordering changes its public constants too.
     */
    private final int value = (1 << this.ordinal());

    private GravityPosition(final String label) {
        this.label = label;
    }

    /**
     * Parse label and retrieve corresponding position
     * @return Corresponding position, null if none
     */
    public static final GravityPosition parse(String label) {
        // First case-insensitive label match wins, e.g. "screen" gives SCREEN. A null or unknown
        // label returns null rather than UNKNOWN.
        for (GravityPosition code : GravityPosition.values()) {
            if (code.equals(label)) {
                return code;
            }
        }
        return null;
    }

    /**
     * Parse bitmask and retrieve corresponding positions
     * @return Corresponding positions
     */
    public static final EnumSet<GravityPosition> parse(int... masks) {
        // Every position matched by any mask, each present once; no masks yields an empty set.
        EnumSet<GravityPosition> fields = EnumSet.noneOf(GravityPosition.class);
        for (int mask : masks) {
            for (GravityPosition f : GravityPosition.values()) {
                if (f.matches(mask)) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Test if this equals the given String
     * @param equals String to be tested
     * @return True if equals, false else
     */
    public final boolean equals(String equals) {
        // Overload, not Object.equals; it ignores case and returns false for null.
        return label.equalsIgnoreCase(equals);
    }

    /**
     * Test if the given bitmask matches the current position
     * @return True if matched, false else
     */
    public final boolean matches(int bitmask) {
        return BitMask.matches(value, bitmask);
    }

    /**
     * Label of current position
     * @return Corresponding label
     */
    @Override
    public final String toString() {
        return label;
    }

    /**
     * Value of current position
     * @return Corresponding bitmask
     */
    public int value() {
        return value;
    }
}
