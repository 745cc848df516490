package io.belvovan.sdk.core.script.exceptionReport;

import java.util.List;

/**
 * Store exception reports for further export
 */
public interface ExceptionReportDB {

    /**
     * Check if an exception report already exist
     *
     * @param exportUrl URL for report export
     * @param report    exception report
     * @return true if exist
     */
    boolean exists(String exportUrl, ExceptionReport report);

    /**
     * Save a new exception report
     *
     * @param exportUrl URL for report export
     * @param report    new exception report
     */
    void persist(String exportUrl, ExceptionReport report);

    /**
     * Remove an exception report from the database
     *
     * @param exportUrl URL for report export
     * @param report    exception report to remove
     */
    void remove(String exportUrl, ExceptionReport report);

    /**
     * Retrieve all exception reports
     *
     * @param exportUrl URL for report export
     * @return List of unsent exception
     */
    List<ExceptionReport> retrieveAll(String exportUrl);
}
