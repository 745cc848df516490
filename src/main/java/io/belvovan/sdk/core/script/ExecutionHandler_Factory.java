/*
 * Supplies ExecutionHandler instances. Each get call builds a new handler from fresh lookups of
 * the engine, event bus, sting operations and timeout providers, so whether handlers share an
 * engine or a bus depends on those providers. A new instance per call matters because
 * ExecutionHandler.start refuses a second crop while one is running.
 */
package io.belvovan.sdk.core.script;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.core.sting.StingOperations;

import javax.inject.Provider;
import javax.script.ScriptEngine;

public final class ExecutionHandler_Factory implements Factory<ExecutionHandler> {
    private final Provider<ScriptEngine> engineProvider;
    private final Provider<APSEventBus> eventBusProvider;
    private final Provider<StingOperations> stingManagerProvider;
    private final Provider<Integer> executionTimeoutProvider;

    public ExecutionHandler_Factory(Provider<ScriptEngine> engineProvider, Provider<APSEventBus> eventBusProvider, Provider<StingOperations> stingManagerProvider, Provider<Integer> executionTimeoutProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails later, in get.
        assert engineProvider != null;
        this.engineProvider = engineProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert stingManagerProvider != null;
        this.stingManagerProvider = stingManagerProvider;
        assert executionTimeoutProvider != null;
        this.executionTimeoutProvider = executionTimeoutProvider;
    }

    public static Factory<ExecutionHandler> create(Provider<ScriptEngine> engineProvider, Provider<APSEventBus> eventBusProvider, Provider<StingOperations> stingManagerProvider, Provider<Integer> executionTimeoutProvider) {
        return new ExecutionHandler_Factory(engineProvider, eventBusProvider, stingManagerProvider, executionTimeoutProvider);
    }

    @Override
    public ExecutionHandler get() {
        // The Integer timeout is unboxed here, so a null from its provider throws a
        // NullPointerException.
        return new ExecutionHandler(engineProvider.get(), eventBusProvider.get(), stingManagerProvider.get(), executionTimeoutProvider.get());
    }
}
