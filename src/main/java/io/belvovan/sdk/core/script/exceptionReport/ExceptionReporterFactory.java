package io.belvovan.sdk.core.script.exceptionReport;

/**
 * Generate {@link ExceptionReporter} object for a specific crop
 */
public interface ExceptionReporterFactory {


    /**
     * Generate an {@link ExceptionReporter}
     *
     * @param exportUrl     Export URL
     * @param dataToken     DataToken
     * @param scriptVersion Version of the script
     * @return ExceptionReport for the crop
     */
    ExceptionReporter get(String exportUrl, String dataToken, int scriptVersion);
}
