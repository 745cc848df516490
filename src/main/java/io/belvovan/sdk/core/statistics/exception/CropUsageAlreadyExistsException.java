package io.belvovan.sdk.core.statistics.exception;

/**
 * The crop has a statistics row already.
 */
public class CropUsageAlreadyExistsException extends Exception {
    public CropUsageAlreadyExistsException(String slug) {
        super("Statistics already exist for crop: " + slug);
    }
}
