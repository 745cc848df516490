package io.belvovan.dart.form;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum FormEvent {
    /**
     * Raised on form result
     */
    RESULT ("form:result:");


    private final String label;
    /**
     * One distinct bit per constant, from its ordinal. Reordering constants changes the bits that
     * callers may have stored; past 32 constants the shift wraps (1 << 32 == 1).
     */
    private final int value = (1 << this.ordinal());

    private FormEvent(final String label) {
        this.label = label;
    }

    /**
     * Parse bitmask and retrieve corresponding FormEvents
     * @param masks Bitmasks
     * @return Corresponding FormEvents
     */
    public static final EnumSet<FormEvent> parse(int... masks) {
        // No masks gives an empty set; a constant matched by several masks appears once.
        EnumSet<FormEvent> fields = EnumSet.noneOf(FormEvent.class);
        for (int mask : masks) {
            for (FormEvent f : FormEvent.values()) {
                if (f.matches(mask)) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Parse String and retrieve corresponding FormEvents
     * @param fields Labels
     * @return Corresponding FormEvents
     */
    public static final EnumSet<FormEvent> parse(String... fields) {
        EnumSet<FormEvent> fds = EnumSet.noneOf(FormEvent.class);
        for (String field : fields) {
            for (FormEvent f : FormEvent.values()) {
                // Uses the String overload below, not Object.equals, so matching ignores case.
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
