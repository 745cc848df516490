/*
 * Runs one crop script at a time and manages the script listeners that belong to it. start records
 * the crop id, subscribes this object to the bus and evaluates the script in a ScriptTask. While
 * the id is set, listener-added and listener-removed events carrying that id create or drop
 * CallbackHandlers, which are registered on the bus and kept in a map keyed by the script
 * handler's hash code. Reported exceptions for that id go to the exception reporter. stop tells
 * the sting manager to stop the crop, clears the id and unregisters every CallbackHandler and then
 * this object, after which start may be called again.
 */
package io.belvovan.sdk.core.script;

import android.os.AsyncTask;
import android.util.Log;

import com.squareup.otto.Subscribe;

import io.belvovan.dart.lib.events.EventExceptionReported;
import io.belvovan.dart.lib.events.EventListenerAdded;
import io.belvovan.dart.lib.events.EventListenerRemoved;
import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.script.engine.ScriptExecutor;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporter;
import io.belvovan.sdk.core.script.exceptionReport.ScriptExecutionException;
import io.belvovan.sdk.core.sting.StingOperations;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

public class ExecutionHandler implements Serializable {
    private static final String TAG = "ExecutionHandler";

    /**
     * Null while idle; a non-null value marks the handler as started and is the id that every
     * subscriber method compares with event.id().
     */
    private String cropId;
    private final ScriptEngine engine;
    private final APSEventBus eventBus;
    private final StingOperations stingManager;

    private final int executionTimeout;

    private ExceptionReporter exceptionReporter;
    /**
     * Keyed by event.handler().hashCode(), the same key computed on add and on remove, so a remove
     * event finds its entry when it carries the same script handler as the add event.
     */
    private Map<Integer, CallbackHandler> handlers;

    public ExecutionHandler(ScriptEngine engine, APSEventBus eventBus, StingOperations stingManager, int scriptTimeout) {
        this.engine = engine;
        this.eventBus = eventBus;
        this.stingManager = stingManager;
        this.executionTimeout = scriptTimeout;
        this.handlers = new HashMap<>();
    }

    /**
     * Each CallbackHandler is unregistered from the bus before the map is cleared, so none of them
     * receives triggered events after stop.
     */
    private void emptyHandlers() {
        for (CallbackHandler handler : this.handlers.values()) {
            this.eventBus.unregister(handler);
        }
        this.handlers.clear();
    }

    public boolean isStarted() {
        return this.cropId != null;
    }

    @Subscribe
    public void onExceptionEvent(EventExceptionReported event) {
        // Events for other crops are ignored, as are all events while not started; with no
        // reporter set, the exception is dropped without a log.
        if (this.cropId != null && this.cropId.equals(event.id())) {
            if (exceptionReporter != null) {
                Exception e = event.exception();
                Log.v(TAG, "Reporting exception on crop " + this.cropId + " (" + e.getMessage() + ")");
                exceptionReporter.report(e);
            }
        }
    }

    @Subscribe
    public void onListenerAddedEvent(EventListenerAdded event) {
        if (this.cropId != null && this.cropId.equals(event.id())) {
            int id = event.handler().hashCode();
            Log.v(TAG, this.cropId + " - New event (topic: " + event.topic() + ") handled with callback: " + event.handler() + " (RequestCode: " + id + ") on Bus: " + this.eventBus);
            // The new handler captures the reporter set at this moment; a later
            // setExceptionReporter call does not reach handlers already created.
            CallbackHandler handler = new CallbackHandler(event,
                    this.engine,
                    this.exceptionReporter,
                    this.executionTimeout);
            this.eventBus.register(handler);
            this.handlers.put(id, handler);
        }
    }

    @Subscribe
    public void onListenerCanceledEvent(EventListenerRemoved event) {
        if (this.cropId != null && this.cropId.equals(event.id())) {
            int id = event.handler().hashCode();
            Log.v(TAG, this.cropId + " - Cancel Event (topic: " + event.topic() + ") handler (RequestCode: " + id + ")");
            // With no entry for this key the lookup yields null; any RuntimeException from
            // unregistering is logged instead of thrown, and the map entry is removed either way.
            CallbackHandler handler = this.handlers.get(id);
            try {
                this.eventBus.unregister(handler);
            } catch (RuntimeException e) {
                Log.w(TAG, "Error while unregistering from bus: " + e.getMessage());
            }
            this.handlers.remove(id);
        }
    }

    public void setExceptionReporter(ExceptionReporter reporter) {
        this.exceptionReporter = reporter;
    }

    public void start(final String cropId, String script, APSCallback<Void> callback) {
        // A second start without a stop in between throws HandlerAlreadyInUseException.
        if (this.isStarted()) {
            throw new HandlerAlreadyInUseException();
        }
        Log.i(TAG, "start script " + cropId);
        this.cropId = cropId;
        // Registering before the task runs means listener events posted while the script evaluates
        // are already received and matched against cropId.
        this.eventBus.register(this);
        new ScriptTask(cropId, script, callback).execute();
    }

    public void stop() {
        Log.i(TAG, "stop script " + this.cropId);
        // Kept for the warning below, because cropId is cleared before the bus unregister.
        String stoppedCropId = this.cropId;
        this.stingManager.stopCrop(this.cropId);
        // Clearing the id first makes every subscriber method ignore further events and lets
        // isStarted return false.
        this.cropId = null;
        this.emptyHandlers();
        try {
            // The bus may throw IllegalArgumentException when this object is not registered, for
            // example when stop runs without a prior start; that case is only logged.
            this.eventBus.unregister(this);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Trying to stop ExecutionHandler for a not started script: " + stoppedCropId);
        }
    }

    /**
     * Evaluates the script off the main thread; raisedException carries any failure from
     * doInBackground over to onPostExecute.
     */
    private class ScriptTask extends AsyncTask<Void, Void, Void> {
        private final String cropId;
        private String script;
        private APSCallback<Void> callback;
        private Exception raisedException;

        public ScriptTask(String cropId, String script, APSCallback<Void> callback) {
            this.cropId = cropId;
            this.script = script;
            this.callback = callback;
            this.raisedException = null;
        }

        private boolean evalSucceeded() {
            return this.raisedException == null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i(this.cropId, "start script evaluation");
            ScriptContext scriptContext = ExecutionHandler.this.engine.getContext();
            // The belvovan object must be bound in engine scope before the require shim is
            // evaluated, because the shim calls it.
            scriptContext.setAttribute("belvovan", new APSLibrary(this.cropId, ExecutionHandler.this.stingManager), ScriptContext.ENGINE_SCOPE);
            try {
                // Defines require so the crop script can load modules through the belvovan
                // binding; it has to run before the script itself.
                ExecutionHandler.this.engine.eval(
                        APSLibrary.DEFINE_REQUIRE_METHOD,
                        scriptContext);
                // Runs the crop script in the same context, bounded by executionTimeout; a
                // ScriptException and a ScriptExecutionException are both stored the same way.
                new ScriptExecutor(
                        ExecutionHandler.this.engine,
                        scriptContext,
                        this.script
                ).execute(ExecutionHandler.this.executionTimeout);
            } catch (ScriptException | ScriptExecutionException e) {
                this.raisedException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success the callback gets onDone(null); on failure the reporter, when set, sees
            // the exception before the callback's onError does, and AsyncTask runs both on the
            // main thread.
            if (this.evalSucceeded()) {
                if (this.callback != null) {
                    this.callback.onDone(null);
                }
            } else {
                if (ExecutionHandler.this.exceptionReporter != null) {
                    ExecutionHandler.this.exceptionReporter.report(this.raisedException);
                }
                if (this.callback != null) {
                    this.callback.onError(this.raisedException);
                }
            }
        }
    }
}
