/*
 * Supplies CropHiveService by handing the RestAdapter from its provider to
 * CropModule.provideCropService, which calls create on it. Each get() asks the adapter to create a
 * service, and a null result is rejected.
 */
package io.belvovan.sdk.core.crop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class CropModule_ProvideCropServiceFactory implements Factory<CropHiveService> {
  private final CropModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public CropModule_ProvideCropServiceFactory(
      CropModule module, Provider<RestAdapter> restAdapterProvider) {
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public CropHiveService get() {
    // checkNotNull throws with the given message instead of letting a null service reach
    // CropManager.
    return Preconditions.checkNotNull(
        module.provideCropService(restAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CropHiveService> create(
      CropModule module, Provider<RestAdapter> restAdapterProvider) {
    return new CropModule_ProvideCropServiceFactory(module, restAdapterProvider);
  }
}
