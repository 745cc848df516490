package io.belvovan.dart.rotation;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum RotationEvent {

/**
 * The label doubles as the published event name, through toString.
 */
ROTATION_DETECTED("rotation:rotation:detected");

    /**
    * Store internal event value, based on bit-masking of it's ordinal value
    */
    private final int value = 1 << ordinal();

    /**
    * Internal event label
    */
    private final String label;


    RotationEvent(String label) {
        this.label = label;
    }


    /**
    * Returns set of events thank to their id
    */
    public final static EnumSet<RotationEvent> parse(int... ids) {
        EnumSet<RotationEvent> set = EnumSet.noneOf(RotationEvent.class);
        for (int seedId : ids) {
            for (RotationEvent rs : RotationEvent.values()) {
                if (rs.matches(seedId)) {
                    set.add(rs);
                }
            }
        }
        return set;
    }


    /**
    * Returns set of events thank to their label
    */
    public final static EnumSet<RotationEvent> parse(String... seeds) {
        EnumSet<RotationEvent> set = EnumSet.noneOf(RotationEvent.class);
        for (String seedName : seeds) {
            for (RotationEvent rs : RotationEvent.values()) {
                if (rs.equals(seedName)) {
                    set.add(rs);
                }
            }
        }
        return set;
    }

    /**
    * True if given event label match
    */
    public final boolean equals(String seed) {
        return label.equalsIgnoreCase(seed);
    }

    /**
    * True if given event id match
    */
    public final boolean matches(int seedId) {
        return BitMask.matches(value, seedId);
    }

    /**
    * Event label and string representation
    */
    @Override
    public final String toString() {
        return label;
    }

    /**
    * Returns event id value
    */
    public int value() {
        return value;
    }

}
