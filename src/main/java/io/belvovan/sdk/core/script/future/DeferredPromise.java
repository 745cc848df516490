/*
 * Adapts a jdeferred DeferredObject to the BELVOVANPromise interface, so script code can be
 * attached as a success, failure, progress or completion callback. The registering methods hand a
 * small Java callback to the underlying deferred and return this, so calls can be chained. When
 * resolve, reject or notify fires, each matching callback runs the script code on a new thread
 * through a CallbackExecutor bound to the engine, limited by the timeout. Errors from that run are
 * not rethrown; they are logged and published on the event bus, tagged with the crop id captured
 * at construction.
 */
package io.belvovan.sdk.core.script.future;

import android.util.Log;

import io.belvovan.dart.api.Data;
import io.belvovan.dart.future.BELVOVANPromise;
import io.belvovan.dart.future.JSPromise;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.events.EventExceptionReported;
import io.belvovan.sdk.core.script.engine.CallbackExecutor;
import io.belvovan.sdk.core.script.exceptionReport.ScriptExecutionException;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.ProgressCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

class DeferredPromise<D extends Data> implements BELVOVANPromise<D> {

    private ScriptEngine scriptEngine;
    private String cropId;
    private EventBus bus;
    /**
     * Done, fail and progress values all share type D, so every path feeds the same kind of data
     * to the script code.
     */
    private final Deferred<D, D, D> underlying;
    /**
     * Passed unchanged to CallbackExecutor.execute for every callback; the factory's default
     * supplies 30000 in milliseconds.
     */
    private final int timeout;

    DeferredPromise(ScriptEngine scriptEngine, String cropId, int timeout, EventBus bus) {
        // Every callback casts the engine to Invocable, so an engine without it is refused here
        // instead of failing later on a background thread.
        if (!(scriptEngine instanceof Invocable)) {
            throw new IllegalArgumentException("Provided script engine (" + scriptEngine.getFactory().getEngineName() + "/" + scriptEngine.getFactory().getEngineVersion() + ")  must implement Invocable interface!");
        }
        this.scriptEngine = scriptEngine;
        this.cropId = cropId;
        this.bus = bus;
        this.underlying = new DeferredObject<>();
        this.timeout = timeout;
    }

    /**
     * Execute the callback code with the promise timeout,
     * reporting any failure on the event bus.
     */
    private void executeCallback(final Object code, final Data data) {
        // Each callback gets its own thread, so script code never blocks the thread that settled
        // the promise, and several callbacks may run at once with no ordering or join between
        // them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallbackExecutor callbackExecutor = new CallbackExecutor((Invocable) scriptEngine, code, data);
                try {
                    Log.d("JDeferredPromise", "Executing callback on promise (timeout: " + timeout + ") - " + this);
                    callbackExecutor.execute(timeout);
                } catch (ScriptException | ScriptExecutionException ex) {
                    Log.e("JDeferredPromise", "Timeout on promise execution", ex);
                    bus.publish(new EventExceptionReported(cropId, ex));
                }
            }
        }).start();
    }

    @Override
    public void notify(D data) {
        this.underlying.notify(data);
    }

    @Override
    public JSPromise onFailure(final Object code) {
        // jdeferred runs a newly registered fail callback at once if the deferred is already
        // rejected, so late registration still fires.
        underlying.fail(new FailCallback<D>() {
            @Override
            public void onFail(final D data) {
                executeCallback(code, data);
            }
        });
        return this;
    }

    @Override
    public JSPromise onSuccess(final Object code) {
        underlying.done(new DoneCallback<D>() {
            @Override
            public void onDone(final D data) {
                executeCallback(code, data);
            }
        });
        return this;
    }

    @Override
    public JSPromise progress(final Object code) {
        underlying.progress(new ProgressCallback<D>() {
            @Override
            public void onProgress(final D data) {
                executeCallback(code, data);
            }
        });
        return this;
    }

    @Override
    public void reject(D data) {
        this.underlying.reject(data);
    }

    @Override
    public void resolve(D data) {
        this.underlying.resolve(data);
    }

    @Override
    public JSPromise then(final Object code) {
        // Runs the same code however the promise settles, with the resolved value on success and
        // the rejected value on failure; progress alone never triggers it.
        underlying.always(new AlwaysCallback<D, D>() {
            @Override
            public void onAlways(Promise.State state, D resolved, D rejected) {
                if (state.equals(Promise.State.RESOLVED)) {
                    executeCallback(code, resolved);
                }
                if (state.equals(Promise.State.REJECTED)) {
                    executeCallback(code, rejected);
                }
            }
        });
        return this;
    }

    @Override
    public void waitEnd() {
        try {
            // Blocks the calling thread until the deferred is resolved or rejected; progress
            // notifications do not end the wait.
            this.underlying.waitSafely();
        } catch (InterruptedException e) {
            // Interruption ends the wait without rethrowing; the interrupt flag is set again so the
            // caller can tell it apart from a normal end.
            Log.v("JDeferredPromise", "Wait for promise has been interrupted");
            Thread.currentThread().interrupt();
        }
    }
}
