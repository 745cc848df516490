package io.belvovan.network;

/**
 * Receives the outcome of a measurement task, on the task's own thread.
 */
public interface MeasurementCallback {
    void onResult(MeasurementResult result);

    void onError(MeasurementError error);
}
