/*
 * Dagger Factory for ScriptReportService: each get call obtains a ScriptClient from the provider
 * and returns what ExceptionReportModule.provideScriptExceptionService makes of it. The
 * constructor's assertions check the module and provider only when assertions are enabled.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belvovan.sdk.core.script.ScriptReportService;

import javax.inject.Provider;

public final class ExceptionReportModule_ProvideScriptExceptionServiceFactory implements Factory<ScriptReportService> {
    private final ExceptionReportModule module;
    private final Provider<ScriptClient> clientProvider;

    public ExceptionReportModule_ProvideScriptExceptionServiceFactory(
            ExceptionReportModule module,
            Provider<ScriptClient> clientProvider) {
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public ScriptReportService get() {
        // Preconditions.checkNotNull turns a null result into a NullPointerException with the
        // given message.
        return Preconditions.checkNotNull(
                module.provideScriptExceptionService(clientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ScriptReportService> create(
            ExceptionReportModule module,
            Provider<ScriptClient> clientProvider) {
        return new ExceptionReportModule_ProvideScriptExceptionServiceFactory(module, clientProvider);
    }
}
