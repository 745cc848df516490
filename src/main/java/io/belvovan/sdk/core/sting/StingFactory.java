package io.belvovan.sdk.core.sting;

import android.util.Log;

import io.belvovan.sting.lib.Sting;

public abstract class StingFactory {

    /**
     * Used only to label the log entry and the error report when init fails.
     */
    private final String name;
    public StingFactory(String name) {
        this.name = name;
    }

    /**
     * Instantiates a Sting or fail to.
     *
     * @param component The component for the current Stings instance.
     * @return The Sting created or null.
     */
    public Sting getInstance(StingComponent component) {
        // Any Throwable is caught and reported here, including errors, so callers must handle a
        // null result.
        try {
            return init(component);
        } catch (Throwable t) {
            String message = "Unable to start sting: " + name;
            Log.e("StingInitializer", message, t);
            component.exceptionReporter().error(message, t);
            return null;
        }
    }

    /**
     * Builds or retrieves a Sting instance using the given component.
     * @param component The current StingComponent
     * @return An instance of the Sting
     */
    protected abstract Sting init(StingComponent component);
}
