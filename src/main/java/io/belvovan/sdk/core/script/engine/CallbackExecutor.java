/*
 * Runs a script callback on a worker thread, under the timeout that CheckedExecutor enforces. The
 * constructor only stores the engine, the callback and the argument data. Each execute call asks
 * executionCallable for a new CallbackTask, which invokes the callback's call method on the worker
 * thread.
 */
package io.belvovan.sdk.core.script.engine;

import io.belvovan.dart.api.Data;

import java.util.concurrent.Callable;

import javax.script.Invocable;
import javax.script.ScriptException;

/**
 * Allows to execute a callback, with checked exception and execution timeout.
 * This is the class to be used in order to invoke callbacks (see
 * {@link Invocable}).
 */
public class CallbackExecutor extends CheckedExecutor {

    private Invocable engine;
    private Object callback;
    private Data args;

    public CallbackExecutor(Invocable engine, Object callback, Data args) {
        this.engine = engine;
        this.callback = callback;
        this.args = args;
    }

    @Override
    protected Callable<Object> executionCallable() {
        return new CallbackTask(engine, callback, args);
    }

    private static class CallbackTask implements Callable<Object> {

        private Invocable engine;
        private Object callback;
        private Data args;

        public CallbackTask(Invocable engine, Object callback, Data args) {
            this.engine = engine;
            this.callback = callback;
            this.args = args;
        }

        @Override
        public Object call() throws Exception {
            try {
                // For a JavaScript function, call takes the this value first, so args serves both
                // as this and as the single argument.
                return engine.invokeMethod(callback, "call", args, args);
            } catch (NoSuchMethodException e) {
                // Wrapping keeps a missing call method on the ScriptException path:
                // CheckedExecutor finds it in the cause chain and rethrows a ScriptException
                // instead of a ScriptExecutionException.
                throw new ScriptException(e);
            }
        }
    }

}
