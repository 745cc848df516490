/*
 * Client-side gateway to the execution service that offers the same script operations as its
 * binder. Until the service connects, start and stop are wrapped as named queued calls, stored in
 * a list, and a bind is requested. onServiceConnected keeps the binder and replays the queue in
 * order before clearing it. isRunning cannot wait, so it answers false while unbound. A disconnect
 * drops the binder, so later calls queue again until the next connection.
 */
package io.belvovan.sdk.core.script.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.script.ExecutionRequest;
import io.belvovan.sdk.core.script.ScriptOperations;

import java.util.ArrayList;
import java.util.List;

public class ExecutionServiceConnection implements ServiceConnection, ScriptOperations {
    private static final String TAG = "ExecutionServiceConn";

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every use checks it
     * first.
     */
    private ScriptOperations binder;
    private Application context;

    /**
     * Holds start and stop calls made while unbound; emptied only after a connection replays them.
     */
    private List<QueuedCall> callQueue;

    public ExecutionServiceConnection(Application context) {
        this.context = context;
        this.callQueue = new ArrayList<>();
    }

    /**
     * Each call made while unbound requests another bind, so several queued calls lead to several
     * startService and bindService calls with this same connection.
     */
    private void runOnBinder(QueuedCall runnable) {
        if (binder == null) {
            Log.w(TAG, "Cannot call " + runnable.name() + ", binder is not available");
            callQueue.add(runnable);
            bindExecutionService();
        } else {
            runnable.run();
        }
    }

    public void bindExecutionService() {
        Intent executionIntent = new Intent(context, ExecutionService.class);
        // Starting the service before binding makes it a started service, so it does not end when
        // this client unbinds.
        context.startService(executionIntent);
        context.bindService(executionIntent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * This method is synchronous, it returns false while the binder is not available.
     */
    @Override
    public boolean isRunning(String executionIdentifier) {
        // Stays false when unbound, so callers cannot tell an unknown state from a stopped
        // execution.
        boolean isRunning = false;
        if (binder == null) {
            Log.w(TAG, "Cannot call isRunning, binder is not available");
            bindExecutionService();
        } else {
            isRunning = binder.isRunning(executionIdentifier);
        }
        return isRunning;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "ExecutionService connected");
        this.binder = (ScriptOperations) service;
        // Calls replay in the order they were queued, now on the connection callback's thread.
        for (QueuedCall call : callQueue ) {
            Log.i(TAG, "Running queued call: " + call.name());
            call.run();
        }
        callQueue.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "ExecutionService disconnected");
        this.binder = null;
    }

    @Override
    public void start(final ExecutionRequest request, final APSCallback<Void> callback) {
        runOnBinder( new QueuedCall() {
            @Override
            public String name() {
                return "start";
            }

            @Override
            public void run() {
                binder.start(request, callback);
            }
        });
    }

    @Override
    public void stop(final String executionId) {
        runOnBinder(new QueuedCall() {
            @Override
            public String name() {
                return "stop";
            }

            @Override
            public void run() {
                binder.stop(executionId);
            }
        });
    }
}
