/*
 * Binds the report interfaces to their implementations: ExceptionReportDB to
 * ExceptionReportDatabase and ScriptReportService to ScriptClient, returning each argument
 * unchanged.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import io.belvovan.sdk.core.script.ScriptReportService;

public class ExceptionReportModule {

    public ExceptionReportDB provideReportDB(ExceptionReportDatabase db) {
        return db;
    }

    public ScriptReportService provideScriptExceptionService(ScriptClient client) {
        return client;
    }
}
