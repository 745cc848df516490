package io.belvovan.dart.accelerometer;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.motion.SensorAccuracy;

/**
 * Snapshot of an accelerometer reading and of its change since the last published one; a field
 * is null when its seed was not opened.
 */
public final class AccelerometerData extends DataImpl {

    public final Double x, y, z;
    public final Double deltaX, deltaY, deltaZ;
    public final Integer minDelay;
    public final String vendor, model;
    public final Integer version;
    public final SensorAccuracy accuracy;

    public AccelerometerData(int seeds, Double x, Double y, Double z, Double deltaX, Double deltaY, Double deltaZ,
                             Integer minDelay, String vendor, String model, Integer version, SensorAccuracy accuracy) {
        super(seeds);
        this.x = x;
        this.y = y;
        this.z = z;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.deltaZ = deltaZ;
        this.minDelay = minDelay;
        this.vendor = vendor;
        this.model = model;
        this.version = version;
        this.accuracy = accuracy;
    }
}
