package io.belvovan.network;

/**
 * A measurement that runs on its own thread and reports to its callback there.
 */
public abstract class MeasurementTask {
    private final String name;

    protected MeasurementTask(String name) {
        this.name = name;
    }

    protected String getName() {
        return name;
    }

    /**
     * Starts the measurement and returns at once.
     */
    public void call(final MeasurementCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MeasurementResult result;
                try {
                    result = measure();
                } catch (MeasurementError e) {
                    callback.onError(e);
                    return;
                } catch (Exception e) {
                    callback.onError(new MeasurementError(name, String.valueOf(e.getMessage()), e));
                    return;
                }
                callback.onResult(result);
            }
        }, name).start();
    }

    protected abstract MeasurementResult measure() throws Exception;
}
