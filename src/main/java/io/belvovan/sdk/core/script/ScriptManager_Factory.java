/*
 * Builds a new ScriptManager on each get call. It hands the manager the ExecutionHandler provider
 * itself, not one instance, so the manager can draw a new handler for every start. The exception
 * reporter factory is looked up once per manager.
 */
package io.belvovan.sdk.core.script;

import dagger.internal.Factory;

import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

import javax.inject.Provider;

public final class ScriptManager_Factory implements Factory<ScriptManager> {
    private final Provider<ExecutionHandler> handlerFactoryProvider;
    private final Provider<ExceptionReporterFactory> reporterFactoryProvider;

    public ScriptManager_Factory(Provider<ExecutionHandler> handlerFactoryProvider, Provider<ExceptionReporterFactory> reporterFactoryProvider) {
        // These checks run only with Java assertions enabled.
        assert handlerFactoryProvider != null;
        this.handlerFactoryProvider = handlerFactoryProvider;
        assert reporterFactoryProvider != null;
        this.reporterFactoryProvider = reporterFactoryProvider;
    }

    public static Factory<ScriptManager> create(Provider<ExecutionHandler> handlerFactoryProvider, Provider<ExceptionReporterFactory> reporterFactoryProvider) {
        return new ScriptManager_Factory(handlerFactoryProvider, reporterFactoryProvider);
    }

    @Override
    public ScriptManager get() {
        return new ScriptManager(handlerFactoryProvider, reporterFactoryProvider.get());
    }
}
