/*
 * Evaluates a script string against a given ScriptContext on a worker thread, bounded by the
 * timeout in CheckedExecutor.execute. The fields are fixed at construction, and each execute call
 * builds a new ScriptTask from them, so repeated calls re-evaluate the same source in the same
 * context.
 */
package io.belvovan.sdk.core.script.engine;

import java.util.concurrent.Callable;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;

/**
 * Allows to execute a script, with checked exception and execution timeout.
 * This is the class to be used to execute scripts.
 */
public class ScriptExecutor extends CheckedExecutor {

    private ScriptEngine engine;
    private ScriptContext context;
    private String script;

    public ScriptExecutor(ScriptEngine engine, ScriptContext context, String script) {
        this.engine = engine;
        this.context = context;
        this.script = script;
    }

    @Override
    protected Callable<Object> executionCallable() {
        return new ScriptTask(engine, context, script);
    }

    private static class ScriptTask implements Callable<Object> {

        private ScriptEngine engine;
        private String script;
        private ScriptContext context;

        public ScriptTask(ScriptEngine engine, ScriptContext context, String script) {
            this.engine = engine;
            this.script = script;
            this.context = context;
        }

        @Override
        public Object call() throws Exception {
            // The check runs on the worker thread, not in the constructor. Because the exception
            // is not a ScriptException, CheckedExecutor reports it as a ScriptExecutionException.
            if (script == null) {
                throw new IllegalArgumentException("null script");
            }

            return engine.eval(script, context);
        }
    }

}
