/*
 * Dagger factory that builds a new StoreManager on each get call, taking one instance from each of
 * its four providers per call. The constructor's non-null checks run only when Java assertions are
 * enabled. The static newStoreManager skips the providers and calls the package-private
 * StoreManager constructor directly.
 */
package io.belvovan.sdk.core.store;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.core.bee.Session;
import io.belvovan.sdk.core.preferences.PreferencesOperations;

import javax.inject.Provider;

public final class StoreManager_Factory implements Factory<StoreManager> {
  private final Provider<StoreHiveService> clientStoreProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<RestCallbackFactory> callbackFactoryProvider;
  private final Provider<PreferencesOperations> preferencesManagerProvider;

  public StoreManager_Factory(Provider<StoreHiveService> clientStoreProvider, Provider<Session> sessionProvider, Provider<RestCallbackFactory> callbackFactoryProvider, Provider<PreferencesOperations> preferencesManagerProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later, with
    // a NullPointerException inside get.
    assert clientStoreProvider != null;
    this.clientStoreProvider = clientStoreProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert callbackFactoryProvider != null;
    this.callbackFactoryProvider = callbackFactoryProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public StoreManager get() {
    // Argument order must match StoreManager's constructor: store service, session, callback
    // factory, preferences.
    return new StoreManager(clientStoreProvider.get(), sessionProvider.get(), callbackFactoryProvider.get(), preferencesManagerProvider.get());
  }

  public static Factory<StoreManager> create(Provider<StoreHiveService> clientStoreProvider, Provider<Session> sessionProvider, Provider<RestCallbackFactory> callbackFactoryProvider, Provider<PreferencesOperations> preferencesManagerProvider) {
    return new StoreManager_Factory(clientStoreProvider, sessionProvider, callbackFactoryProvider, preferencesManagerProvider);
  }

  public static StoreManager newStoreManager(StoreHiveService clientStore, Session session, RestCallbackFactory callbackFactory, PreferencesOperations preferencesManager) {
    return new StoreManager(clientStore, session, callbackFactory, preferencesManager);
  }
}
