/*
 * Runs a Rhino Function with converted Java arguments on a worker thread, bounded by
 * CheckedExecutor's timeout. The constructor evaluates the source once to obtain the Function.
 * Each execute call first fills wrappedArgs on the calling thread, converting collections and maps
 * with the shared static scope; the inherited execute then asks executionCallable for a
 * FunctionTask built from that array. The task enters a Rhino Context on the worker thread, stores
 * it in slot 0 and invokes the function, so wrappedArgs must be set before super.execute runs.
 */
package io.belvovan.sdk.core.script.engine.rhino;

import android.util.Log;

import io.belvovan.sdk.core.script.engine.CheckedExecutor;
import io.belvovan.sdk.core.script.exceptionReport.ScriptExecutionException;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

/**
 * An executor specifically tailored for Rhino {@link Function} objects.
 * 
 * Arguments are wrapped into native Rhino objects before execution, and the
 * first argument slot is reserved for the Rhino {@link Context} entered on
 * the executing thread.
 */
public class FunctionExecutor extends CheckedExecutor {

    private static final String TAG = "FunctionExecutor";
    /**
     * Shared by every instance and created lazily by the first execute call that takes arguments;
     * wrapValue builds all arrays and objects in it.
     */
    private static Scriptable scope;

    private ScriptEngine engine;
    private Function script;
    private Object[] wrappedArgs;

    /**
     * Number of leading slots in wrappedArgs reserved ahead of the caller's arguments; slot 0
     * holds the Context.
     */
    private static final int ARGS_OFFSET = 1;

    public FunctionExecutor(ScriptEngine engine, String src) {
        this.engine = engine;
        try {
            // If evaluation fails the error is only logged and script stays null, so later
            // executions fail in FunctionTask with a ScriptExecutionException.
            this.script = (Function) engine.eval(src);
        } catch (ScriptException e) {
            Log.e(TAG, "Cant evaluate script: " + src, e);
        }
        this.wrappedArgs = new Object[0];
    }

    public static String decompile(Function fun) {
        Context ctx = Context.enter();
        String source = ctx.decompileFunction(fun, 0);
        Context.exit();
        return source;
    }

    /**
     * Wrap Java objects (e.g. {@link java.util.Collection} or
     * {@link java.util.Map}) into native Rhino objects.
     */
    private Object wrapValue(Context ctx, Object value) {
        // Example: a List holding 1 and a Map {"a": [2]} becomes a Rhino array whose second
        // element is a native object with property a, which holds a one-element array.
        Object out;
        if (value == null) {
            out = null;

        } else if (value instanceof Collection) {
            @SuppressWarnings("unchecked")
            Collection<Object> list = (Collection<Object>) value;
            Object[] newList = new Object[list.size()];
            int i = 0;

            for (Object o : list) {
                // Recursion converts nested collections and maps at any depth.
                newList[i++] = wrapValue(ctx, o);
            }
            out = ctx.newArray(scope, newList);

        } else if (value instanceof Map) {
            NativeObject newMap = (NativeObject) ctx.newObject(scope);

            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys are cast to String, so a map with keys of another type fails here with a
                // ClassCastException.
                newMap.put((String) e.getKey(), newMap, wrapValue(ctx, e.getValue()));
            }
            out = newMap;

        } else {
            out = value;
        }
        return out;
    }

    @Override
    public Object execute(int timeout) throws ScriptException, ScriptExecutionException {
        // Only the reserved Context slot is allocated, so the function is called with no caller
        // arguments.
        this.wrappedArgs = new Object[ARGS_OFFSET];
        return super.execute(timeout);
    }

    public Object execute(int timeout, Object... args) throws ScriptException,
            ScriptExecutionException {
        // Context.enter binds a Context to the calling thread. It is needed here only to build
        // Rhino arrays and objects, and it is exited in the finally block before the worker thread
        // runs.
        Context ctx = Context.enter();

        try {
            if (scope == null) {
                scope = ctx.initStandardObjects();
            }

            // Example: two arguments give an array of length 3, with slot 0 left for the Context
            // and the wrapped arguments in slots 1 and 2.
            this.wrappedArgs = new Object[args.length + ARGS_OFFSET];
            this.wrappedArgs[0] = null; // Reserved for Context
            for (int i = 0; i < args.length; i++) {
                wrappedArgs[i + ARGS_OFFSET] = wrapValue(ctx, args[i]);
            }

        } finally {
            Context.exit();
        }

        return super.execute(timeout);
    }

    @Override
    protected Callable<Object> executionCallable() {
        return new FunctionTask(engine, script, wrappedArgs);
    }

    private static class FunctionTask implements Callable<Object> {

        private ScriptEngine engine;
        private Function script;
        private Object[] args; // should have a context reserved field as the first item !

        public FunctionTask(ScriptEngine engine, Function script, Object... args) {
            this.engine = engine;
            this.script = script;
            this.args = args;
        }

        @Override
        public Object call() throws Exception {
            if (script == null) {
                throw new IllegalArgumentException("null script");
            }

            Context ctx = Context.enter();
            // Rhino Contexts belong to the thread that enters them, so the slot is filled here on
            // the worker thread and not by the caller. This writes into the same array the
            // executor holds in wrappedArgs.
            this.args[0] = ctx;

            try {
                return ((Invocable) engine).invokeMethod(script, "call", this.args);

            } finally {
                Context.exit();
            }
        }
    }

}
