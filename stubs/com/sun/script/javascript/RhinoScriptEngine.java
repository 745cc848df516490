/*
 * Stand-in for the JDK 6 scripting project's Rhino engine, which no served jar holds: a JSR-223
 * engine that hands every call on to the engine of org.mozilla:rhino-engine, interpreting the
 * scripts as Android requires.
 */
package com.sun.script.javascript;

import java.io.Reader;

import javax.script.AbstractScriptEngine;
import javax.script.Bindings;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class RhinoScriptEngine extends AbstractScriptEngine implements Invocable {
    private static final String OPTIMIZATION_LEVEL = "org.mozilla.javascript.optimization_level";
    /**
     * Found through JSR-223 with the creating thread's class loader, the one that loads the app's
     * classes (this class may come from a parent loader).
     */
    private final ScriptEngine engine =
            new ScriptEngineManager(Thread.currentThread().getContextClassLoader()).getEngineByName("rhino");

    public RhinoScriptEngine() {
        engine.getContext().setAttribute(OPTIMIZATION_LEVEL, -1, ScriptContext.ENGINE_SCOPE);
        setContext(engine.getContext());
    }

    @Override
    public Object eval(String script, ScriptContext context) throws ScriptException {
        return engine.eval(script, context);
    }

    @Override
    public Object eval(Reader reader, ScriptContext context) throws ScriptException {
        return engine.eval(reader, context);
    }

    @Override
    public Bindings createBindings() {
        return engine.createBindings();
    }

    @Override
    public ScriptEngineFactory getFactory() {
        return engine.getFactory();
    }

    @Override
    public Object invokeMethod(Object thiz, String name, Object... args) throws ScriptException, NoSuchMethodException {
        return ((Invocable) engine).invokeMethod(thiz, name, args);
    }

    @Override
    public Object invokeFunction(String name, Object... args) throws ScriptException, NoSuchMethodException {
        return ((Invocable) engine).invokeFunction(name, args);
    }

    @Override
    public <T> T getInterface(Class<T> type) {
        return ((Invocable) engine).getInterface(type);
    }

    @Override
    public <T> T getInterface(Object thiz, Class<T> type) {
        return ((Invocable) engine).getInterface(thiz, type);
    }
}
