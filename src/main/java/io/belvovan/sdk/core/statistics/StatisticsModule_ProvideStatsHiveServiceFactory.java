/*
 * Provides the statistics service by giving the RestAdapter from its provider to
 * StatisticsModule.provideStatsHiveService.
 */
package io.belvovan.sdk.core.statistics;

import retrofit.RestAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideStatsHiveServiceFactory implements Factory<StatisticsHiveService> {
  private final StatisticsModule module;
  private final Provider<RestAdapter> adapterProvider;

  public StatisticsModule_ProvideStatsHiveServiceFactory(
      StatisticsModule module,
      Provider<RestAdapter> adapterProvider) {
    // As in the other factories, these asserts check only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public StatisticsHiveService get() {
    // The module calls adapter.create on every get(), and nothing here keeps the result; a null
    // result is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideStatsHiveService(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatisticsHiveService> create(
      StatisticsModule module,
      Provider<RestAdapter> adapterProvider) {
    return new StatisticsModule_ProvideStatsHiveServiceFactory(module, adapterProvider);
  }
}
