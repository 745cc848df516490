/*
 * Dagger factory that, on each get call, asks StoreModule for a StoreHiveService built from the
 * RestAdapter the provider returns, and refuses a null result.
 */
package io.belvovan.sdk.core.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class StoreModule_ProvideStoreHiveServiceFactory implements Factory<StoreHiveService> {
  private final StoreModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public StoreModule_ProvideStoreHiveServiceFactory(StoreModule module, Provider<RestAdapter> restAdapterProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public StoreHiveService get() {
    StoreHiveService result = module.provideStoreHiveService(restAdapterProvider.get());
    // checkNotNull throws with this message if the module returned null, so get never hands out
    // null.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreHiveService> create(StoreModule module, Provider<RestAdapter> restAdapterProvider) {
    return new StoreModule_ProvideStoreHiveServiceFactory(module, restAdapterProvider);
  }
}
