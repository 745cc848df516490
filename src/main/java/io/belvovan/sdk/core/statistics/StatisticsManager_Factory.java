/*
 * Builds a StatisticsManager on demand from four providers, one for each constructor argument. The
 * providers are kept, not their values, so each get() draws fresh values from them at that moment.
 */
package io.belvovan.sdk.core.statistics;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.core.bee.Session;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsManager_Factory implements Factory<StatisticsManager> {
  private final Provider<Session> sessionProvider;
  private final Provider<StatisticsHiveService> clientProvider;
  private final Provider<StatisticsDB> statsDBProvider;
  private final Provider<RestCallbackFactory> callbackFactoryProvider;

  public StatisticsManager_Factory(
      Provider<Session> sessionProvider,
      Provider<StatisticsHiveService> clientProvider,
      Provider<StatisticsDB> statsDBProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider) {
    // These checks run only with assertions enabled; otherwise a null provider is stored and
    // surfaces as a NullPointerException at the first get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert statsDBProvider != null;
    this.statsDBProvider = statsDBProvider;
    assert callbackFactoryProvider != null;
    this.callbackFactoryProvider = callbackFactoryProvider;
  }

  @Override
  public StatisticsManager get() {
    // Nothing is cached: every call makes a new manager, and the providers are asked in
    // constructor-argument order, session first.
    return new StatisticsManager(sessionProvider.get(), clientProvider.get(), statsDBProvider.get(), callbackFactoryProvider.get());
  }

  public static Factory<StatisticsManager> create(
      Provider<Session> sessionProvider,
      Provider<StatisticsHiveService> clientProvider,
      Provider<StatisticsDB> statsDBProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider) {
    return new StatisticsManager_Factory(sessionProvider, clientProvider, statsDBProvider, callbackFactoryProvider);
  }
}
