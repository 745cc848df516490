/*
 * Exposes CropExceptionReporter as the ExceptionReporter implementation, returning the injected
 * instance unchanged.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import io.belvovan.sdk.core.crop.CropExceptionReporter;

public class ExceptionReportPublicModule {

    public ExceptionReporter provideExceptionReporter(CropExceptionReporter reporter) {
        return reporter;
    }
}
