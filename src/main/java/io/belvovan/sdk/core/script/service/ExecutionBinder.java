/*
 * Binder handed to local clients of the execution service. Start and stop become Bundle messages
 * posted to the service handler, so they run later, in arrival order, on the handler's looper
 * thread, while isRunning asks the handler directly on the caller's thread.
 */
package io.belvovan.sdk.core.script.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.Message;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.script.ExecutionRequest;
import io.belvovan.sdk.core.script.ScriptOperations;

class ExecutionBinder extends Binder implements ScriptOperations {

    private ExecutionServiceHandler serviceHandler;

    ExecutionBinder(ExecutionServiceHandler handler) {
        this.serviceHandler = handler;
    }

    private void deliverMessage(Bundle data) {
        Message msg = serviceHandler.obtainMessage();
        msg.setData(data);
        serviceHandler.sendMessage(msg);
    }

    @Override
    public boolean isRunning(String executionId) {
        // Answers at once without waiting for queued start or stop messages, so a start just sent
        // can still read as not running.
        return serviceHandler.isRunning(executionId);
    }

    @Override
    public void start(ExecutionRequest executionRequest, APSCallback<Void> callback) {
        Bundle data = new Bundle();
        // These key strings must match the keys the handler reads back from the Bundle.
        data.putParcelable("executionRequest", executionRequest);
        data.putInt("commandKey", ExecutionServiceHandler.COMMAND_START_EXECUTION);

        this.deliverMessage(data);

        // Fires as soon as the message is queued, before the handler has started anything, so it
        // confirms delivery rather than a running script.
        callback.onDone(null);
    }

    @Override
    public void stop(String executionId) {
        Bundle data = new Bundle();
        data.putString("executionIdentifier", executionId);
        data.putInt("commandKey", ExecutionServiceHandler.COMMAND_STOP_EXECUTION);

        this.deliverMessage(data);
    }

}
