/*
 * Supplies BeeHiveService instances: each get() pulls a RestAdapter from its provider and asks
 * BeeModule to build the service from it, rejecting a null result.
 */
package io.belvovan.sdk.core.bee;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BeeModule_ProvideUserHiveServiceFactory implements Factory<BeeHiveService> {
  private final BeeModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public BeeModule_ProvideUserHiveServiceFactory(
      BeeModule module, Provider<RestAdapter> restAdapterProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise null arguments
    // pass through silently.
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public BeeHiveService get() {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideUserHiveService(restAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeeHiveService> create(
      BeeModule module, Provider<RestAdapter> restAdapterProvider) {
    return new BeeModule_ProvideUserHiveServiceFactory(module, restAdapterProvider);
  }
}
