/*
 * Names the network types a device can report. Each gets a case-insensitive label for string
 * parsing and a single-bit int value, so several types can share one mask. Both parse overloads
 * scan values() in declaration order.
 */
package io.belvovan.dart.networkanalysis;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum NetworkAnalysisNetworkType {
    UNKNOWN("UNKNOWN"), NONE("NONE"), WIFI("WIFI"), ETHERNET("ETHERNET"), BLUETOOTH("BLUETOOTH"), MOB_UNKNOWN(
            "MOB_UNKNOWN"), MOB_2G("MOB_2G"), MOB_3G("MOB_3G"), MOB_4G("MOB_4G");

    /**
     * Returns the entry whose label equals name ignoring case, e.g. "wifi" gives WIFI; a null or
     * unknown name gives null.
     */
    public static final NetworkAnalysisNetworkType parse(final String name) {
        for (final NetworkAnalysisNetworkType v : NetworkAnalysisNetworkType.values()) {
            if (v.equals(name)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Collects every type matched by any of the masks; with no masks the set is empty.
     */
    public static final EnumSet<NetworkAnalysisNetworkType> parse(final int... masks) {
        final EnumSet<NetworkAnalysisNetworkType> l = EnumSet
                .noneOf(NetworkAnalysisNetworkType.class);
        for (final int mask : masks) {
            for (final NetworkAnalysisNetworkType v : NetworkAnalysisNetworkType.values()) {
                if (v.matches(mask)) {
                    l.add(v);
                }
            }
        }
        return l;
    }

    private final int value;
    private final String label;

    private NetworkAnalysisNetworkType(final String label) {
        // Bits follow declaration order (UNKNOWN 1 up to MOB_4G 256), so inserting or reordering
        // entries changes the values callers rely on.
        value = 1 << ordinal();
        this.label = label;
    }

    /**
     * Overloads rather than overrides Object.equals, comparing against a String label.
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
