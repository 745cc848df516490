package io.belvovan.sdk.core.script.exceptionReport;

/**
 * Raised when a problem occurred during the sending of an exception report.
 */
public class ExceptionReportException extends Exception {

}
