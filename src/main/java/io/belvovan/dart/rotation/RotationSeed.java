package io.belvovan.dart.rotation;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.EnumSet;
import java.util.List;

/**
 * The constant order fixes each seed's bit, so reordering or inserting constants changes every
 * seed id stored or sent elsewhere.
 */
public enum RotationSeed implements Seed {

TIMESTAMP("timestamp", Long.class),
X("x", Double.class),
Y("y", Double.class),
Z("z", Double.class),
SCALARCOMPONENT("scalarComponent", Double.class),
SCALARCOMPONENTDELTA("scalarComponentDelta", Double.class),
ROTATIONMATRIX("rotationMatrix", List.class),
AZIMUTH("azimuth", Double.class),
PITCH("pitch", Double.class),
ROLL("roll", Double.class),
VENDOR("vendor", String.class),
MODEL("model", String.class),
VERSION("version", Integer.class),
ACCURACY("accuracy", SensorAccuracy.class);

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


    RotationSeed(String label, Class type) {
        this.label = label;
        this.type = type;
    }


    /**
    * Returns set of seeds thank to their id
    */
    public final static EnumSet<RotationSeed> parse(int... ids) {
        EnumSet<RotationSeed> set = EnumSet.noneOf(RotationSeed.class);
        for (int seedId : ids) {
            for (RotationSeed rs : RotationSeed.values()) {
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
    public final static EnumSet<RotationSeed> parse(String... seeds) {
        EnumSet<RotationSeed> set = EnumSet.noneOf(RotationSeed.class);
        for (String seedName : seeds) {
            for (RotationSeed rs : RotationSeed.values()) {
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
