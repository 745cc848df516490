/*
 * Supplies the RestAdapter by passing the hive URL and a builder from their providers to the
 * module's adapter method.
 */
package io.belvovan.sdk.configuration;

import retrofit.RestAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitRestModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final RetrofitRestModule module;
  private final Provider<String> hiveUrlProvider;
  private final Provider<RestAdapter.Builder> builderProvider;

  public RetrofitRestModule_ProvideRestAdapterFactory(
      RetrofitRestModule module,
      Provider<String> hiveUrlProvider,
      Provider<RestAdapter.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert hiveUrlProvider != null;
    this.hiveUrlProvider = hiveUrlProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public RestAdapter get() {
    // The URL is fetched before the builder, because arguments are evaluated left to right, so a
    // failing URL provider stops the call before any builder is made. A null adapter throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideRestAdapter(hiveUrlProvider.get(), builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes providers rather than values, so nothing is fetched until get() runs.
   */
  public static Factory<RestAdapter> create(
      RetrofitRestModule module,
      Provider<String> hiveUrlProvider,
      Provider<RestAdapter.Builder> builderProvider) {
    return new RetrofitRestModule_ProvideRestAdapterFactory(module, hiveUrlProvider, builderProvider);
  }
}
