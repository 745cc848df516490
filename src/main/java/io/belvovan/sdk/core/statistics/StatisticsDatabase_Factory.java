/*
 * Supplies a StatisticsDatabase over the DatabaseHelper from its provider.
 */
package io.belvovan.sdk.core.statistics;

import io.belvovan.sdk.adapter.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsDatabase_Factory implements Factory<StatisticsDatabase> {
  private final Provider<DatabaseHelper> helperProvider;

  public StatisticsDatabase_Factory(
      Provider<DatabaseHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public StatisticsDatabase get() {
    // Each call builds a new instance with its own lock, so the synchronization holds only among
    // calls through the same instance.
    return new StatisticsDatabase(helperProvider.get());
  }

  public static Factory<StatisticsDatabase> create(
      Provider<DatabaseHelper> helperProvider) {
    return new StatisticsDatabase_Factory(helperProvider);
  }
}
