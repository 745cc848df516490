/*
 * Supplies ScriptOperations through ScriptPublicModule.provideScriptManager, reading the
 * useService flag, a ScriptManager and a service connection from their providers on every get
 * call.
 */
package io.belvovan.sdk.core.script;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belvovan.sdk.core.script.service.ExecutionServiceConnection;

import javax.inject.Provider;

public final class ScriptPublicModule_ProvideScriptManagerFactory implements Factory<ScriptOperations> {
    private final ScriptPublicModule module;
    private final Provider<Boolean> useServiceProvider;
    private final Provider<ScriptManager> scriptManagerProvider;
    private final Provider<ExecutionServiceConnection> connectionProvider;

    public ScriptPublicModule_ProvideScriptManagerFactory(ScriptPublicModule module, Provider<Boolean> useServiceProvider, Provider<ScriptManager> scriptManagerProvider, Provider<ExecutionServiceConnection> connectionProvider) {
        // These null checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert useServiceProvider != null;
        this.useServiceProvider = useServiceProvider;
        assert scriptManagerProvider != null;
        this.scriptManagerProvider = scriptManagerProvider;
        assert connectionProvider != null;
        this.connectionProvider = connectionProvider;
    }

    public static Factory<ScriptOperations> create(ScriptPublicModule module, Provider<Boolean> useServiceProvider, Provider<ScriptManager> scriptManagerProvider, Provider<ExecutionServiceConnection> connectionProvider) {
        return new ScriptPublicModule_ProvideScriptManagerFactory(module, useServiceProvider, scriptManagerProvider, connectionProvider);
    }

    @Override
    public ScriptOperations get() {
        // All three providers are queried before the module picks one, so a ScriptManager and a
        // connection are obtained even when only one is returned, and with useService true each
        // call binds the service again. A null Boolean or a null result throws a
        // NullPointerException, the latter with the message below.
        return Preconditions.checkNotNull(
                module.provideScriptManager(useServiceProvider.get(), scriptManagerProvider.get(), connectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
