package io.belvovan.sdk.core.script.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import io.belvovan.sdk.core.script.ExecutionHandler;
import io.belvovan.sdk.core.script.ExecutionRequest;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * This class responsibility is to handle script execution
 * Each start command with a new execution identifier
 * inspects the map of running scripts and starts the script,
 * while a stop command stops the execution handler and forgets it.
 */
class ExecutionServiceHandler extends Handler {

    /**
     * Values carried under commandKey. A missing key reads as -1 and falls into the default
     * branch.
     */
    static final int COMMAND_START_EXECUTION = 1;
    static final int COMMAND_STOP_EXECUTION = 2;
    static final int COMMAND_PAUSE_EXECUTION = 3;
    static final int COMMAND_RESUME_EXECUTION = 4;

    private final Provider<ExecutionHandler> handlerProvider;
    private final ExceptionReporterFactory reporterFactory;
    private final ServiceListener listener;

    /**
     * Handlers by execution identifier. An entry lasts from start until a stop command, including
     * while paused.
     */
    final private Map<String, ExecutionHandler> executions;
    /**
     * Active crops by execution identifier, kept so that their execution
     * can be started again when the service is resumed.
     */
    private final Map<String, ExecutionRequest> activeCrops;

    ExecutionServiceHandler(Looper looper,
                            Provider<ExecutionHandler> handlerProvider,
                            ExceptionReporterFactory reporterFactory,
                            ServiceListener listener) {
        super(looper);
        this.handlerProvider = handlerProvider;
        this.reporterFactory = reporterFactory;
        this.listener = listener;
        executions = new HashMap<>();
        activeCrops = new HashMap<>();
    }

    /**
     * Only started handlers count, so after a pause this is 0 while countActive still reports the
     * tracked crops.
     */
    private synchronized int countRunning() {
        int sum = 0;
        for (ExecutionHandler handler : executions.values()) {
            if (handler.isStarted()) {
                sum += 1;
            }
        }
        return sum;
    }

    private ExecutionHandler createHandler(ExecutionRequest request) {
        ExecutionHandler handler = handlerProvider.get();
        handler.setExceptionReporter(
                reporterFactory.get(
                        request.exceptionReportUrl,
                        request.exceptionReportToken,
                        request.scriptVersion));
        return handler;
    }

    /**
     * Called after every change to the maps, so the notification follows the counts.
     */
    private void notifyRunningCrops() { listener.notify(countRunning(), countActive()); }

    /**
     * The goal of this method is to restart crop when service is resumed on the phone
     */
    private synchronized void resumeActiveCrops() {
        for (ExecutionRequest request : activeCrops.values()) {
            startCrop(request);
        }
    }

    /**
     * Move identifier of execution to active
     */
    private void setActive(String executionId, ExecutionRequest request, ExecutionHandler handler) {
        activeCrops.put(executionId, request);
        executions.put(executionId, handler);
        notifyRunningCrops();
    }

    /**
     * Move identifier of execution to inactive
     */
    private void setInactive(String executionId) {
        activeCrops.remove(executionId);
        executions.remove(executionId);
        notifyRunningCrops();
    }

    /**
     * Start the execution of the given crop if not started,
     * reusing its known execution handler when there is one.
     */
    private synchronized ExecutionHandler startCrop(ExecutionRequest request) {
        // Reusing the stored handler keeps one handler per execution identifier. A new one is
        // created only for an identifier not yet tracked.
        ExecutionHandler handler = executions.get(request.executionId);
        if (handler == null) {
            handler = createHandler(request);
        }
        if (!handler.isStarted()) {
            handler.start(request.executionId, request.script, null);
        }
        return handler;
    }

    synchronized int countActive() {
        return activeCrops.size();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        int commandId = data.getInt("commandKey", -1);
        ExecutionHandler handler;
        switch (commandId) {
            case COMMAND_START_EXECUTION:
                // Any start command first restarts paused crops, before the new request is
                // considered.
                resumeActiveCrops();
                ExecutionRequest request = data.getParcelable("executionRequest");
                // A start for an identifier already tracked is ignored, apart from the resume
                // above.
                if (request != null && !executions.containsKey(request.executionId)) {
                    Log.d("ExecutionServiceHandler", "Starting script execution for id: " + request.executionId);
                    handler = startCrop(request);
                    setActive(request.executionId, request, handler);
                }
                break;

            case COMMAND_PAUSE_EXECUTION:
                // Pause stops handlers but keeps both maps, so resume can restart them under the
                // same identifiers.
                for (ExecutionHandler execution : executions.values()) {
                    execution.stop();
                }
                break;

            case COMMAND_RESUME_EXECUTION:
                resumeActiveCrops();
                // The service shows the running notification and is in the foreground again.
                notifyRunningCrops();
                break;

            case COMMAND_STOP_EXECUTION:
                String executionIdentifier = data.getString("executionIdentifier", "");
                // Stopping an identifier that is not tracked is ignored.
                if (executions.containsKey(executionIdentifier)) {
                    Log.d("ExecutionServiceHandler", "Stopping script execution for id: " + executionIdentifier);
                    // The handler is stopped before its entry is forgotten.
                    executions.get(executionIdentifier).stop();
                    setInactive(executionIdentifier);
                }
                break;

            default:
                Log.w("ExecutionServiceHandler", "No command or wrong command given");
                break;
        }
    }

    synchronized boolean isRunning(String executionIdentifier) {
        return executions.containsKey(executionIdentifier) && executions.get(executionIdentifier).isStarted();
    }

    /**
     * Sent as a message, so the pause runs on the handler thread after any commands queued before
     * it.
     */
    void pause() {
        Bundle data = new Bundle();
        data.putInt("commandKey", COMMAND_PAUSE_EXECUTION);
        Message msg = obtainMessage();
        msg.setData(data);
        this.sendMessage(msg);
    }

    /**
     * Called from onStartCommand of the ExecutionService
     */
    void resume() {
        Bundle data = new Bundle();
        data.putInt("commandKey", COMMAND_RESUME_EXECUTION);
        Message msg = obtainMessage();
        msg.setData(data);
        this.sendMessage(msg);
    }

}
