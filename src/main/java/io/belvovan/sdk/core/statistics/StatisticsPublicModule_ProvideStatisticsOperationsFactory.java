/*
 * Supplies StatisticsOperations by taking a manager from its provider and passing it through
 * StatisticsPublicModule at each get(), so it adds no caching of its own.
 */
package io.belvovan.sdk.core.statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsPublicModule_ProvideStatisticsOperationsFactory implements Factory<StatisticsOperations> {
  private final StatisticsPublicModule module;
  private final Provider<StatisticsManager> managerProvider;

  public StatisticsPublicModule_ProvideStatisticsOperationsFactory(
      StatisticsPublicModule module,
      Provider<StatisticsManager> managerProvider) {
    assert module != null;
    this.module = module;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public StatisticsOperations get() {
    // Whether two calls share one manager depends on the provider handed in; a null result raises
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideStatisticsOperations(managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatisticsOperations> create(
      StatisticsPublicModule module,
      Provider<StatisticsManager> managerProvider) {
    return new StatisticsPublicModule_ProvideStatisticsOperationsFactory(module, managerProvider);
  }
}
