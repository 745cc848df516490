/*
 * Builds a CropExceptionReporter for a report URL, data token and script version. Every reporter
 * it creates shares the same context, report service and report database.
 */
package io.belvovan.sdk.core.crop;

import android.content.Context;

import io.belvovan.sdk.core.script.ScriptReportService;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportDB;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporter;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

public class CropExceptionReporterFactory implements ExceptionReporterFactory {

    private final Context context;
    private final ScriptReportService service;
    private final ExceptionReportDB reportDatabase;

    public CropExceptionReporterFactory(Context context, ScriptReportService service, ExceptionReportDB reportDatabase) {
        this.context = context;
        this.service = service;
        this.reportDatabase = reportDatabase;
    }

    /**
     * Takes the report URL, data token and script version from the subscribed crop's fields.
     */
    public ExceptionReporter get(SubscribedCrop subscribedCrop) {
        return get(subscribedCrop.reportUrl, subscribedCrop.dataToken, subscribedCrop.scriptVersion);
    }

    @Override
    public ExceptionReporter get(String reportUrl, String dataToken, int scriptVersion) {
        // A new reporter on every call, so each has its own receiver and registration flag.
        return new CropExceptionReporter(context, reportUrl, dataToken, scriptVersion, service, reportDatabase);
    }
}
