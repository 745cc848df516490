/*
 * Dagger factory that builds a new PreferencesManager on each get call. It pulls every one of its
 * four dependencies from its own Provider at that moment. create only wraps the providers, and
 * newPreferencesManager builds an instance directly from values that are already available.
 */
package io.belvovan.sdk.core.preferences;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.core.bee.Session;
import io.belvovan.sting.lib.Sensor;

import java.util.Set;

import javax.inject.Provider;

public final class PreferencesManager_Factory implements Factory<PreferencesManager> {
  private final Provider<PreferencesHiveService> clientPreferencesProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<RestCallbackFactory> callbackFactoryProvider;
  private final Provider<Set<Sensor>> sensorsProvider;

  public PreferencesManager_Factory(
      Provider<PreferencesHiveService> clientPreferencesProvider,
      Provider<Session> sessionProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider,
      Provider<Set<Sensor>> sensorsProvider) {  
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // here and throws later, when get dereferences it.
    assert clientPreferencesProvider != null;
    this.clientPreferencesProvider = clientPreferencesProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert callbackFactoryProvider != null;
    this.callbackFactoryProvider = callbackFactoryProvider;
    assert sensorsProvider != null;
    this.sensorsProvider = sensorsProvider;
  }

  @Override
  public PreferencesManager get() {  
    // Providers are asked in constructor order (service, session, callback factory, sensors), and
    // no instance is kept between calls.
    return new PreferencesManager(clientPreferencesProvider.get(), sessionProvider.get(), callbackFactoryProvider.get(), sensorsProvider.get());
  }

  public static Factory<PreferencesManager> create(
      Provider<PreferencesHiveService> clientPreferencesProvider,
      Provider<Session> sessionProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider,
      Provider<Set<Sensor>> sensorsProvider) {  
    return new PreferencesManager_Factory(clientPreferencesProvider, sessionProvider, callbackFactoryProvider, sensorsProvider);
  }

  /**
   * Bypasses the providers entirely and passes the given values straight through.
   */
  public static PreferencesManager newPreferencesManager(PreferencesHiveService clientPreferences, Session session, RestCallbackFactory callbackFactory, Set<Sensor> sensors) {  
    return new PreferencesManager(clientPreferences, session, callbackFactory, sensors);
  }
}
