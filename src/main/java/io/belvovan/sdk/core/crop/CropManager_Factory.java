/*
 * Builds CropManager instances for dependency injection. It holds one Provider per constructor
 * argument, and on each get() it asks every provider for a value and passes the values in
 * constructor order. create wraps a set of providers in a factory. newCropManager takes ready-made
 * values and constructs directly.
 */
package io.belvovan.sdk.core.crop;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.core.bee.Session;
import io.belvovan.sdk.core.preferences.PreferencesOperations;
import io.belvovan.sdk.core.script.ScriptOperations;
import io.belvovan.sdk.core.statistics.StatisticsDB;
import io.belvovan.sdk.core.store.StoreHiveService;

import javax.inject.Provider;

public final class CropManager_Factory implements Factory<CropManager> {
  /**
   * Each provider supplies the constructor argument of the matching name; none is resolved until
   * get() runs.
   */
  private final Provider<Application> contextProvider;
  private final Provider<CropHiveService> clientCropProvider;
  private final Provider<StoreHiveService> clientStoreProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<CropDB> cropDBProvider;
  private final Provider<StatisticsDB> statsDBProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<RestCallbackFactory> callbackFactoryProvider;
  private final Provider<PreferencesOperations> preferencesManagerProvider;
  private final Provider<ScriptOperations> scriptManagerProvider;

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise a
   * null is stored and fails later in get().
   */
  public CropManager_Factory(
      Provider<Application> contextProvider,
      Provider<CropHiveService> clientCropProvider,
      Provider<StoreHiveService> clientStoreProvider,
      Provider<Session> sessionProvider,
      Provider<CropDB> cropDBProvider,
      Provider<StatisticsDB> statsDBProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider,
      Provider<PreferencesOperations> preferencesManagerProvider,
      Provider<ScriptOperations> scriptManagerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientCropProvider != null;
    this.clientCropProvider = clientCropProvider;
    assert clientStoreProvider != null;
    this.clientStoreProvider = clientStoreProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert cropDBProvider != null;
    this.cropDBProvider = cropDBProvider;
    assert statsDBProvider != null;
    this.statsDBProvider = statsDBProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert callbackFactoryProvider != null;
    this.callbackFactoryProvider = callbackFactoryProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert scriptManagerProvider != null;
    this.scriptManagerProvider = scriptManagerProvider;
  }

  @Override
  public CropManager get() {
    return new CropManager(
        contextProvider.get(),
        clientCropProvider.get(),
        clientStoreProvider.get(),
        sessionProvider.get(),
        cropDBProvider.get(),
        statsDBProvider.get(),
        sharedPreferencesProvider.get(),
        callbackFactoryProvider.get(),
        preferencesManagerProvider.get(),
        scriptManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; returned as the Factory interface.
   */
  public static Factory<CropManager> create(
      Provider<Application> contextProvider,
      Provider<CropHiveService> clientCropProvider,
      Provider<StoreHiveService> clientStoreProvider,
      Provider<Session> sessionProvider,
      Provider<CropDB> cropDBProvider,
      Provider<StatisticsDB> statsDBProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider,
      Provider<PreferencesOperations> preferencesManagerProvider,
      Provider<ScriptOperations> scriptManagerProvider) {
    return new CropManager_Factory(
        contextProvider,
        clientCropProvider,
        clientStoreProvider,
        sessionProvider,
        cropDBProvider,
        statsDBProvider,
        sharedPreferencesProvider,
        callbackFactoryProvider,
        preferencesManagerProvider,
        scriptManagerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold every dependency.
   */
  public static CropManager newCropManager(
      Application context,
      CropHiveService clientCrop,
      StoreHiveService clientStore,
      Session session,
      CropDB cropDB,
      StatisticsDB statsDB,
      SharedPreferences sharedPreferences,
      RestCallbackFactory callbackFactory,
      PreferencesOperations preferencesManager,
      ScriptOperations scriptManager) {
    return new CropManager(
        context,
        clientCrop,
        clientStore,
        session,
        cropDB,
        statsDB,
        sharedPreferences,
        callbackFactory,
        preferencesManager,
        scriptManager);
  }
}
