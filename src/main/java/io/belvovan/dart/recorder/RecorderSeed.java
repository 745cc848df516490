package io.belvovan.dart.recorder;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum RecorderSeed implements Seed {

TIMESTAMP("timestamp", Long.class);

    /**
    * Store internal seed value, based on bit-masking of it's ordinal value
    */
    private final int value = 1 << ordinal();

    /**
    * Internal seed label
    */
    private final String label;

    /**
    * Internal seed type
    */
    private final Class type;


    RecorderSeed(String label, Class type) {
        this.label = label;
        this.type = type;
    }


    /**
    * Returns set of seeds thank to their id
    */
    public final static EnumSet<RecorderSeed> parse(int... ids) {
        EnumSet<RecorderSeed> set = EnumSet.noneOf(RecorderSeed.class);
        for (int seedId : ids) {
            for (RecorderSeed rs : RecorderSeed.values()) {
                if (rs.matches(seedId)) {
                    set.add(rs);
                }
            }
        }
        return set;
    }


    /**
    * Returns set of seeds thank to their label
    */
    public final static EnumSet<RecorderSeed> parse(String... seeds) {
        EnumSet<RecorderSeed> set = EnumSet.noneOf(RecorderSeed.class);
        for (String seedName : seeds) {
            for (RecorderSeed rs : RecorderSeed.values()) {
                if (rs.equals(seedName)) {
                    set.add(rs);
                }
            }
        }
        return set;
    }

    /**
    * True if given seed label match
    */
    public final boolean equals(String seed) {
        return label.equalsIgnoreCase(seed);
    }

    /**
    * True if given seed id match
    */
    @Override
    public final boolean matches(int seedId) {
        return BitMask.matches(value, seedId);
    }

    /**
    * Seed label and string representation
    */
    @Override
    public final String toString() {
        return label;
    }

    /**
    * Returns seed runtime type
    */
    public Class type() {
        return type;
    }

    /**
    * Returns seed id value
    */
    @Override
    public int value() {
        return value;
    }

}
