/*
 * Each APM result field is one bit of a seed mask, and every constant carries its label and the
 * class of its value.
 */
package io.belvovan.dart.apm;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.List;

/**
 * Bits follow declaration order: TIMESTAMP 1, URL 2, PING 4, TTL 8 and so on.
 */
public enum ApmSeed implements Seed {

    TIMESTAMP("timestamp", Long.class),
    URL("url", String.class),
    PING("ping", Long.class),
    TTL("ttl", Integer.class),
    /**
     * The raw List class records no element type; the elements are Hop, as declared in ApmData.
     */
    HOPS("hops", List.class),
    THROUGHPUT("throughput", Float.class),
    SIZE("size", Float.class),
    TIME("time", Float.class);

    private final int value;
    private final String label;
    /**
     * The class of the matching ApmData field.
     */
    private final Class type;

    private ApmSeed(final String label, final Class type) {
        // The bit comes from the ordinal: TIME, the eighth constant, is 1 << 7 = 128. Reordering
        // the constants would shift the bits of every mask.
        this.value = 1 << ordinal();
        this.label = label;
        this.type = type;
    }

    @Override
    public final boolean matches(final int value) {
        return BitMask.matches(this.value, value);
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
