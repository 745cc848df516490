package io.belvovan.sting.visualization.exception;

/**
 * Thrown when a visualization has not be found in the visualization database.
 */
public class VisualizationNotFoundException extends Exception {

    public VisualizationNotFoundException(String message) {
        super(message);
    }

    /**
     * Keeps the database error as the cause when a lookup fails.
     */
    public VisualizationNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
