package io.belvovan.network;

/**
 * What a measurement task measured, with its name and how long it took in milliseconds.
 */
public abstract class MeasurementResult {
    private final String taskName;
    private final long duration;

    protected MeasurementResult(String taskName, long duration) {
        this.taskName = taskName;
        this.duration = duration;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getDuration() {
        return duration;
    }
}
