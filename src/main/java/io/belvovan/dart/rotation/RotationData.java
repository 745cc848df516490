/*
 * Value holder for one rotation reading. The seed mask goes to DataImpl, and each public final
 * field keeps the argument passed for it.
 */
package io.belvovan.dart.rotation;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.List;

/**
 * Holds the values map read for one seed mask. Any field whose seed bit was not set is null.
 */
public final class RotationData extends DataImpl {

    /**
     * A null field can also mean that the seed was requested but the getter returned null, as
     * every RotationDartSkel getter does unless a subclass overrides it.
     */
    public final Double x;
    public final Double y;
    public final Double z;
    public final Double scalarComponent;
    public final Double scalarComponentDelta;
    public final List<Double> rotationMatrix;
    public final Double azimuth;
    public final Double pitch;
    public final Double roll;
    public final String vendor;
    public final String model;
    public final Integer version;
    public final SensorAccuracy accuracy;

    /**
     * Parameters after seeds follow RotationSeed order from X to ACCURACY, matching the argument
     * order in RotationDartSkel.map; TIMESTAMP has no parameter of its own.
     */
    public RotationData(int seeds,
        Double x,
        Double y,
        Double z,
        Double scalarComponent,
        Double scalarComponentDelta,
        List<Double> rotationMatrix,
        Double azimuth,
        Double pitch,
        Double roll,
        String vendor,
        String model,
        Integer version,
        SensorAccuracy accuracy) {
        // The mask is handed to DataImpl before any field is set, because Java requires the super
        // call first.
        super(seeds);
        this.x = x;
        this.y = y;
        this.z = z;
        this.scalarComponent = scalarComponent;
        this.scalarComponentDelta = scalarComponentDelta;
        this.rotationMatrix = rotationMatrix;
        this.azimuth = azimuth;
        this.pitch = pitch;
        this.roll = roll;
        this.vendor = vendor;
        this.model = model;
        this.version = version;
        this.accuracy = accuracy;
    }

}
