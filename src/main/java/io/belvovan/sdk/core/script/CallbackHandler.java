/*
 * Binds one script listener to the bus. It keeps the topic, filters and script callback of the
 * EventListenerAdded that created it. On each EventListenerTriggered whose topic and filters
 * match, it runs that callback with the event data in a background task through CallbackExecutor,
 * bounded by the configured timeout. A ScriptException or ScriptExecutionException from the run is
 * logged and, when a reporter was given, reported. ExecutionHandler creates, registers and
 * unregisters these instances.
 */
package io.belvovan.sdk.core.script;

import android.os.AsyncTask;
import android.util.Log;

import com.squareup.otto.Subscribe;

import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.events.EventListenerAdded;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sdk.core.script.engine.CallbackExecutor;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporter;
import io.belvovan.sdk.core.script.exceptionReport.ScriptExecutionException;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

public class CallbackHandler {
    private static final String TAG = "CallbackHandler";

    private final String topic;
    private final EventFilter filters;
    private final Object callback;
    private final ScriptEngine engine;
    private final ExceptionReporter exceptionReporter;

    private int executionTimeout;

    public CallbackHandler(final EventListenerAdded addEvent,
                           final ScriptEngine engine,
                           final ExceptionReporter exceptionReporter,
                           final int timeout){
        this.topic = addEvent.topic();
        this.filters = addEvent.filters();
        this.callback = addEvent.handler();
        this.engine = engine;
        this.executionTimeout = timeout;
        this.exceptionReporter = exceptionReporter;
    }

    private boolean isConcerned(EventListenerTriggered event){
        return this.matchingTopic(event.topic()) && this.matchingFilters(event.filters());
    }

    /**
     * Every key in the event's filters must also be in this listener's filters with an equal
     * value; keys that only the listener has are ignored, and a null on either side gives true.
     * Example: listener {zone: 1, kind: a} matches event {zone: 1}, but not {zone: 2} or {room:
     * 1}.
     */
    private boolean matchingFilters(EventFilter otherFilters) {
        boolean matchingFilters = true;
        if (otherFilters != null && filters != null) {
            for (Object key : otherFilters.keySet()) {
                matchingFilters = (matchingFilters
                        && filters.containsKey(key)
                        && otherFilters.get(key).equals(filters.get(key)));
            }
        }
        return matchingFilters;
    }

    private boolean matchingTopic(String otherTopic) {
        // The event topic must be non-null and exactly equal; there is no prefix or wildcard
        // matching.
        return otherTopic != null && otherTopic.equals(this.topic);
    }

    @Subscribe
    public void onStingEvent(final EventListenerTriggered event) {
        // This check runs before matching, so a non-Invocable engine fails every triggered event
        // on the posting thread, not only the matching ones.
        if (!(this.engine instanceof Invocable)) {
            throw new IllegalStateException("Engine must implement Invocable to execute callbacks!");
        }
        if (this.isConcerned(event)){
            Log.d(TAG, "New event handled (Callback Hash: " + callback.hashCode() + "): " + event.topic());
            // The subscriber returns before the script runs, and the timeout given to execute
            // bounds the callback's run.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new CallbackExecutor(
                                (Invocable) CallbackHandler.this.engine,
                                CallbackHandler.this.callback,
                                event.data()
                        ).execute(CallbackHandler.this.executionTimeout);
                    } catch (ScriptException | ScriptExecutionException e) {
                        Log.e(TAG, "Error on callback execution: " + e.getMessage(), e);
                        // The reporter is optional; without it the failure is only logged.
                        if (CallbackHandler.this.exceptionReporter != null) {
                            CallbackHandler.this.exceptionReporter.report(e);
                        }
                    }
                }
            });
        }
    }
}
