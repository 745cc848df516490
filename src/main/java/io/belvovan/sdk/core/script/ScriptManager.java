/*
 * Runs scripts in this process, one ExecutionHandler per execution id. start takes a fresh handler
 * from the provider, gives it an exception reporter built from the request's report URL, token and
 * version, and starts it. The handler joins the running map only once the start callback reports
 * success. stop stops and forgets a running handler and only logs unknown ids.
 */
package io.belvovan.sdk.core.script;

import android.util.Log;

import io.belvovan.sdk.adapter.SimpleAPSCallback;
import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public class ScriptManager implements ScriptOperations {
    private static final String TAG = "ScriptManager";

    /**
     * Holds only executions whose script evaluated successfully; isRunning reads it.
     */
    private final Map<String, ExecutionHandler> executions;
    private final Provider<ExecutionHandler> handlerFactory;
    private final ExceptionReporterFactory reporterFactory;

    public ScriptManager(Provider<ExecutionHandler> handlerFactory, ExceptionReporterFactory reporterFactory) {
        this.handlerFactory = handlerFactory;
        this.reporterFactory = reporterFactory;
        this.executions = new HashMap<>();
    }

    //
    // ScriptOperations implementation
    //

    @Override
    public boolean isRunning(String cropId) {
        return executions.containsKey(cropId);
    }

    @Override
    public void start(final ExecutionRequest request, final APSCallback<Void> callback) {
        // A start for an id that already runs is ignored, as in the execution service.
        if (isRunning(request.executionId)) {
            // The callback still gets onDone, so a caller sees a duplicate start as success.
            callback.onDone(null);
            return;
        }
        final ExecutionHandler handler = this.handlerFactory.get();
        handler.setExceptionReporter(this.reporterFactory.get(
                request.exceptionReportUrl,
                request.exceptionReportToken,
                request.scriptVersion
        ));
        handler.start(request.executionId, request.script, new SimpleAPSCallback<Void>(callback) {
            @Override
            public void onDone(Void response) {
                // The handler is added only here, so isRunning stays false while the script is
                // still evaluating.
                executions.put(request.executionId, handler);
                callback.onDone(response);
            }
        });
    }

    @Override
    public void stop(String cropId) {
        if (!isRunning(cropId)) {
            Log.w(TAG, "Trying to stop an unknown execution: " + cropId);
        } else {
            executions.get(cropId).stop();
            executions.remove(cropId);
        }
    }
}
