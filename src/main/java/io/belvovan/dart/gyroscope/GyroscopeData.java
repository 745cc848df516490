/*
 * Immutable snapshot of one gyroscope reading. A field is null when its seed was not requested or
 * the value was not available, and DataImpl keeps the seed mask and creation time.
 */
package io.belvovan.dart.gyroscope;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.motion.SensorAccuracy;

public final class GyroscopeData extends DataImpl {

    public final Double x, y, z;
    public final String vendor, model;
    public final Integer version;
    public final SensorAccuracy accuracy;

    public GyroscopeData(int seeds, Double x, Double y, Double z, String vendor, String model, Integer version, SensorAccuracy accuracy) {
        super(seeds);
        this.x = x;
        this.y = y;
        this.z = z;
        this.vendor = vendor;
        this.model = model;
        this.version = version;
        this.accuracy = accuracy;
    }
}
