package io.belvovan.sdk.core.statistics;

import io.belvovan.sdk.core.statistics.exception.CropStatisticsNotFoundException;
import io.belvovan.sdk.core.statistics.exception.CropUsageAlreadyExistsException;

/**
 * Local usage counters, one row per installed crop, keyed by its slug.
 */
public interface StatisticsDB {
    void add(String slug) throws CropUsageAlreadyExistsException;

    void delete(String slug) throws CropStatisticsNotFoundException;

    /**
     * One more record waits for upload.
     */
    void incrementTracesToUpload(String slug) throws CropStatisticsNotFoundException;

    /**
     * The records that waited were uploaded: they move to the uploaded count.
     */
    void setTracesUploaded(String slug) throws CropStatisticsNotFoundException;
}
