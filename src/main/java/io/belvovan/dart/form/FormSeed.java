package io.belvovan.dart.form;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;
import java.util.Map;

public enum FormSeed implements Seed {
    // Timestamp of data creation
    TIMESTAMP ("timestamp", Long.class),
    // Takes the results of the form
    RESULTS ("results", Map.class);

    private final String label;
    private final Class type;
    /**
     * TIMESTAMP gets 1 and RESULTS gets 2. Keep constant order fixed, because map() and stored
     * masks rely on these bits.
     */
    private final int value = (1 << this.ordinal());

    private FormSeed(String label, Class type) {
        this.label = label;
        this.type = type;
    }

    /**
     * Parse bitmask and retrieve corresponding FormSeeds
     * @param masks Bitmasks
     * @return Corresponding FormSeeds
     */
    public static final EnumSet<FormSeed> parse(int... masks) {
        // Collects every seed matched by any mask; an empty argument list yields an empty set.
        EnumSet<FormSeed> fields = EnumSet.noneOf(FormSeed.class);
        for (int mask : masks) {
            for (FormSeed f : FormSeed.values()) {
                if (f.matches(mask)) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Parse String and retrieve corresponding FormSeeds
     * @param fields Labels
     * @return Corresponding FormSeeds
     */
    public static final EnumSet<FormSeed> parse(String... fields) {
        EnumSet<FormSeed> fds = EnumSet.noneOf(FormSeed.class);
        for (String field : fields) {
            for (FormSeed f : FormSeed.values()) {
                // Case-insensitive label match, so "Results" selects RESULTS. Unknown or null
                // labels are skipped, while a null array throws.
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
        // Overload of Object.equals taking a label; it is not used by collections.
        return label.equalsIgnoreCase(equals);
    }

    /**
     * Test if the given bitmask matches the current field
     * @return True if matched, false else
     */
    @Override
    public final boolean matches(int bitmask) {
        return BitMask.matches(value, bitmask);
    }

    /**
     * Label of current field
     * @return Corresponding label
     */
    @Override
    public final String toString() {
        return label;
    }

    /**
     * Value of current field
     * @return Corresponding bitmask
     */
    @Override
    public int value() {
        return value;
    }

    /**
     * Type of this field
     */
    public Class type() {
        // Declared value class of this seed, e.g. Map for RESULTS.
        return type;
    }
}
