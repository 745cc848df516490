package io.belvovan.sdk.core.statistics.exception;

/**
 * The crop has no statistics row.
 */
public class CropStatisticsNotFoundException extends Exception {
    public CropStatisticsNotFoundException(String slug) {
        super("No statistics for crop: " + slug);
    }
}
