/*
 * Adapts StingPublicModule.provideStingManager to a dagger Factory, so callers asking for
 * StingOperations receive whatever StingManager the manager provider yields. The constructor's
 * asserts check for null dependencies only when assertions are enabled.
 */
package io.belvovan.sdk.core.sting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StingPublicModule_ProvideStingManagerFactory implements Factory<StingOperations> {
    private final StingPublicModule module;
    private final Provider<StingManager> managerProvider;

    public StingPublicModule_ProvideStingManagerFactory(StingPublicModule module, Provider<StingManager> managerProvider) {
        assert module != null;
        this.module = module;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
    }

    public static Factory<StingOperations> create(StingPublicModule module, Provider<StingManager> managerProvider) {
        return new StingPublicModule_ProvideStingManagerFactory(module, managerProvider);
    }

    @Override
    public StingOperations get() {
        // Whether instances are shared depends on the StingManager provider; a null from the
        // module throws with the message below.
        return Preconditions.checkNotNull(
                module.provideStingManager(managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
