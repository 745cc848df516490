package io.belvovan.dart.accelerometer;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.Map;

/**
 * An AccelerometerDart measures the acceleration of the device along its x, y and z axes.
 * Getters return null for a value that is not available.
 */
public interface AccelerometerDart extends Dart<AccelerometerData> {

    static final String NAME = "accelerometer";

    public SensorAccuracy accuracy();

    /**
     * The minimum delay between two readings, in microseconds.
     */
    public Integer minDelay();

    public String model();

    /**
     * Registers a listener on accelerations; the filter is keyed by AccelerationDetectedFilter.
     */
    public Token onAccelerationDetected(Map<AccelerationDetectedFilter, Object> filter, Object target);

    public String vendor();

    public Integer version();

    public Double x();

    public Double y();

    public Double z();
}
