/*
 * Provides the statistics store by passing the database from its provider through
 * StatisticsModule.provideStatisticsDB at each get().
 */
package io.belvovan.sdk.core.statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideStatisticsDBFactory implements Factory<StatisticsDB> {
  private final StatisticsModule module;
  private final Provider<StatisticsDatabase> databaseProvider;

  public StatisticsModule_ProvideStatisticsDBFactory(
      StatisticsModule module,
      Provider<StatisticsDatabase> databaseProvider) {
    // A null module or provider passes these checks when assertions are off and fails later,
    // inside get().
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StatisticsDB get() {
    // A null from the module becomes a NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(
        module.provideStatisticsDB(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatisticsDB> create(
      StatisticsModule module,
      Provider<StatisticsDatabase> databaseProvider) {
    return new StatisticsModule_ProvideStatisticsDBFactory(module, databaseProvider);
  }
}
