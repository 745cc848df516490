package io.belvovan.network;

/**
 * A measurement that could not be made, with the name of its task.
 */
public class MeasurementError extends Exception {
    public final String taskName;

    public MeasurementError(String taskName, String message) {
        super(message);
        this.taskName = taskName;
    }

    public MeasurementError(String taskName, String message, Throwable cause) {
        super(message, cause);
        this.taskName = taskName;
    }
}
