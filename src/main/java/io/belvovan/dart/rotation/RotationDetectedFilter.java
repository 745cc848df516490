package io.belvovan.dart.rotation;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum RotationDetectedFilter {

/**
 * PERIOD has value 1 and ROTATION has value 2. The type records the kind of value each filter
 * expects.
 */
PERIOD("period", Integer.class),
ROTATION("rotation", Double.class);

    /**
    * Store internal filter value, based on bit-masking of it's ordinal value
    */
    private final int value = 1 << ordinal();

    /**
    * Internal filter label
    */
    private final String label;

    /**
    * Internal filter type
    */
    private final Class type;


    RotationDetectedFilter(String label, Class type) {
        this.label = label;
        this.type = type;
    }


    /**
    * Returns set of filters thank to their id
    */
    public final static EnumSet<RotationDetectedFilter> parse(int... ids) {
        EnumSet<RotationDetectedFilter> set = EnumSet.noneOf(RotationDetectedFilter.class);
        for (int seedId : ids) {
            for (RotationDetectedFilter rs : RotationDetectedFilter.values()) {
                if (rs.matches(seedId)) {
                    set.add(rs);
                }
            }
        }
        return set;
    }


    /**
    * Returns set of filters thank to their label
    */
    public final static EnumSet<RotationDetectedFilter> parse(String... seeds) {
        EnumSet<RotationDetectedFilter> set = EnumSet.noneOf(RotationDetectedFilter.class);
        for (String seedName : seeds) {
            for (RotationDetectedFilter rs : RotationDetectedFilter.values()) {
                if (rs.equals(seedName)) {
                    set.add(rs);
                }
            }
        }
        return set;
    }

    /**
    * True if given filter label match
    */
    public final boolean equals(String seed) {
        return label.equalsIgnoreCase(seed);
    }

    /**
    * True if given filter id match
    */
    public final boolean matches(int seedId) {
        return BitMask.matches(value, seedId);
    }

    /**
    * Filter label and string representation
    */
    @Override
    public final String toString() {
        return label;
    }

    /**
    * Returns filter runtime type
    */
    public Class type() {
        return type;
    }

    /**
    * Returns filter id value
    */
    public int value() {
        return value;
    }

}
