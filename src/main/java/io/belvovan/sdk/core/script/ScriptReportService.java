/*
 * Contract for sending one exception report to a URL with its token, with completion signalled
 * through the callback.
 */
package io.belvovan.sdk.core.script;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReport;

public interface ScriptReportService {
    void reportException(String reportUrl, String reportToken, ExceptionReport report, APSCallback<Void> callback);
}
