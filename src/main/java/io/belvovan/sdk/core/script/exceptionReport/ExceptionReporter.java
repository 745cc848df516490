package io.belvovan.sdk.core.script.exceptionReport;

/**
 * Build and send exception report for a script (crop)
 */
public interface ExceptionReporter {
    /**
     * Build a new exception report and send it
     *
     * @param e exception to report
     */
    void report(Exception e);

    /**
     * In case of export URL missed, report the problem
     */
    void reportMissed();
}
