/*
 * Builds SessionManager instances from five providers, one per constructor argument. Each get()
 * draws fresh values from every provider and creates a new SessionManager, so whether managers
 * share one Session depends on what the session provider returns. newSessionManager is a public
 * route to the package-private constructor for code that already holds the arguments.
 */
package io.belvovan.sdk.core.bee;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.RestCallbackFactory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<BeeHiveService> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<String> sdkKeyProvider;
  private final Provider<String> applicationIDProvider;
  private final Provider<RestCallbackFactory> callbackFactoryProvider;

  public SessionManager_Factory(
      Provider<BeeHiveService> clientProvider,
      Provider<Session> sessionProvider,
      Provider<String> sdkKeyProvider,
      Provider<String> applicationIDProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider) {
    // These asserts reject null providers only when assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert sdkKeyProvider != null;
    this.sdkKeyProvider = sdkKeyProvider;
    assert applicationIDProvider != null;
    this.applicationIDProvider = applicationIDProvider;
    assert callbackFactoryProvider != null;
    this.callbackFactoryProvider = callbackFactoryProvider;
  }

  @Override
  public SessionManager get() {
    // Arguments are pulled in constructor order: client, session, SDK key, application ID,
    // callback factory. The two String providers must not be swapped, since the SDK key becomes
    // the login password and the application ID the login user.
    return new SessionManager(
        clientProvider.get(),
        sessionProvider.get(),
        sdkKeyProvider.get(),
        applicationIDProvider.get(),
        callbackFactoryProvider.get());
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static Factory<SessionManager> create(
      Provider<BeeHiveService> clientProvider,
      Provider<Session> sessionProvider,
      Provider<String> sdkKeyProvider,
      Provider<String> applicationIDProvider,
      Provider<RestCallbackFactory> callbackFactoryProvider) {
    return new SessionManager_Factory(
        clientProvider,
        sessionProvider,
        sdkKeyProvider,
        applicationIDProvider,
        callbackFactoryProvider);
  }

  /** Proxies {@link SessionManager#SessionManager(BeeHiveService, Session, String, String, RestCallbackFactory)}. */
  public static SessionManager newSessionManager(
      BeeHiveService beeManagerService,
      Session session,
      String sdkKey,
      String applicationID,
      RestCallbackFactory callbackFactory) {
    return new SessionManager(
        beeManagerService, session, sdkKey, applicationID, callbackFactory);
  }
}
