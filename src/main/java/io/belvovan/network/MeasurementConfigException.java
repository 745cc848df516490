package io.belvovan.network;

/**
 * A measurement configured with values it cannot run with.
 */
public class MeasurementConfigException extends Exception {
    public MeasurementConfigException(String message) {
        super(message);
    }

    public MeasurementConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
