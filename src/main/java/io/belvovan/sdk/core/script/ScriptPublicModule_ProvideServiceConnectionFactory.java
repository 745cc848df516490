/*
 * Supplies an ExecutionServiceConnection for the application context through
 * ScriptPublicModule.provideServiceConnection, and each get call creates a new connection.
 */
package io.belvovan.sdk.core.script;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belvovan.sdk.core.script.service.ExecutionServiceConnection;

import javax.inject.Provider;

public final class ScriptPublicModule_ProvideServiceConnectionFactory implements Factory<ExecutionServiceConnection> {
    private final ScriptPublicModule module;
    private final Provider<Application> contextProvider;

    public ScriptPublicModule_ProvideServiceConnectionFactory(ScriptPublicModule module, Provider<Application> contextProvider) {
        // These null checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<ExecutionServiceConnection> create(ScriptPublicModule module, Provider<Application> contextProvider) {
        return new ScriptPublicModule_ProvideServiceConnectionFactory(module, contextProvider);
    }

    @Override
    public ExecutionServiceConnection get() {
        // A null from the module is turned into a NullPointerException instead of being returned.
        return Preconditions.checkNotNull(
                module.provideServiceConnection(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
