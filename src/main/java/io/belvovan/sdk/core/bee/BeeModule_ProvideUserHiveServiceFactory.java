package io.belvovan.sdk.core.bee;

import dagger.a.c;
import dagger.a.f;

import javax.a.a_2;

import retrofit.RestAdapter;

public final class BeeModule_ProvideUserHiveServiceFactory implements c<BeeHiveService> {
  private final BeeModule module;
  private final a_2<RestAdapter> restAdapterProvider;

  /**
   * These asserts run only when the JVM has assertions enabled; otherwise nulls pass through.
   */
  public BeeModule_ProvideUserHiveServiceFactory(
      BeeModule module, a_2<RestAdapter> restAdapterProvider) {
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public BeeHiveService get() {
    return f.a(
        module.provideUserHiveService(restAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static c<BeeHiveService> create(
      BeeModule module, a_2<RestAdapter> restAdapterProvider) {
    return new BeeModule_ProvideUserHiveServiceFactory(module, restAdapterProvider);
  }
}
