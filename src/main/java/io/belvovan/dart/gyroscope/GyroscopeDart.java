package io.belvovan.dart.gyroscope;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.Map;

/**
 * A GyroscopeDart can be used to measure the device rate of rotation around
 * its x, y and z axes.
 */
public interface GyroscopeDart extends Dart<GyroscopeData> {

    /**
     * Dart Name
     */
    static final String NAME = "gyroscope";

    /**
     * Return the data accuracy, or null if this value is not available.
     *
     * @return return the accuracy.
     */
    public SensorAccuracy accuracy();

    /**
     * Return the device model, or null if this value is not available.
     *
     * @return return the model.
     */
    public String model();

    /**
     * Registers a listener on rotate motion.
     *
     * @param filter filters to apply
     * @param target target of the event
     * @return the generated token
     */
    public Token onRotationDetected(Map<RotationDetectedFilter, Object> filter, Object target);

    /**
     * Return the device vendor, or null if this value is not available.
     *
     * @return return the vendor.
     */
    public String vendor();

    /**
     * Return the device version, or null if this value is not available.
     *
     * @return return the version.
     */
    public Integer version();

    /**
     * Return the rate of rotation around the device's x axis, or null
     * if this value is not available.
     *
     * @return return the x rate.
     */
    public Double x();

    /**
     * Return the rate of rotation around the device's y axis, or null
     * if this value is not available.
     *
     * @return return the y rate.
     */
    public Double y();

    /**
     * Return the rate of rotation around the device's z axis, or null
     * if this value is not available.
     *
     * @return return the z rate.
     */
    public Double z();
}
