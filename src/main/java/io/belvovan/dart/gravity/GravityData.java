/*
 * Carries one gravity reading: the availability mask goes to DataImpl, and each field holds a
 * value or null. The constructor's argument order (x, y, z, position, vendor, model, version,
 * accuracy) must match the order used by GravityDartSkel.map.
 */
package io.belvovan.dart.gravity;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.motion.SensorAccuracy;

public final class GravityData extends DataImpl {

    public final Double x;
    public final Double y;
    public final Double z;
    public final String position;
    public final String vendor;
    public final String model;
    public final Integer version;
    public final SensorAccuracy accuracy;

    public GravityData(int availableFields, Double x, Double y, Double z, String position, String vendor, String model, Integer version, SensorAccuracy accuracy) {
        super(availableFields);
        this.x = x;
        this.y = y;
        this.z = z;
        this.position = position;
        this.vendor = vendor;
        this.model = model;
        this.version = version;
        this.accuracy = accuracy;
    }
}
