/*
 * Dagger factory that, on each get call, takes a StoreManager from its provider and returns it as
 * StoreOperations through StorePublicModule.
 */
package io.belvovan.sdk.core.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorePublicModule_ProvideStoreOperationsFactory implements Factory<StoreOperations> {
  private final StorePublicModule module;
  private final Provider<StoreManager> storeManagerProvider;

  public StorePublicModule_ProvideStoreOperationsFactory(StorePublicModule module, Provider<StoreManager> storeManagerProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
  }

  @Override
  public StoreOperations get() {
    StoreOperations result = module.provideStoreOperations(storeManagerProvider.get());
    // Throws with this message if the module returned null, so get never hands out null.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreOperations> create(StorePublicModule module, Provider<StoreManager> storeManagerProvider) {
    return new StorePublicModule_ProvideStoreOperationsFactory(module, storeManagerProvider);
  }
}
