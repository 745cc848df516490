/*
 * Supplies exception reporters that drop every report and only write a debug log line, so code
 * needing an ExceptionReporter keeps working while reporting is off.
 */
package io.belvovan.sdk.core.crop;

import android.util.Log;

import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporter;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

public class EmptyExceptionReporterFactory implements ExceptionReporterFactory {
    public EmptyExceptionReporterFactory() {
    }

    @Override
    public ExceptionReporter get(String reportUrl, String token, int ownerUid) {
        return new ExceptionReporter() {
            @Override
            public void report(Exception e) {
                Log.d("DummyExceptionReporter", "Exception reporting is disabled");
            }

            @Override
            public void reportMissed() {
                Log.d("DummyExceptionReporter", "Exception reporting is disabled");
            }
        };
    }
}
