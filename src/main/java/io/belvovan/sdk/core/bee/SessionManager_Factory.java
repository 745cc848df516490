package io.belvovan.sdk.core.bee;

import dagger.a.c;

import io.belvovan.sdk.adapter.RestCallbackFactory;

import javax.a.a_2;

public final class SessionManager_Factory implements c<SessionManager> {
  private final a_2<BeeHiveService> clientProvider;
  private final a_2<Session> sessionProvider;
  private final a_2<String> sdkKeyProvider;
  private final a_2<String> applicationIDProvider;
  private final a_2<RestCallbackFactory> callbackFactoryProvider;

  /**
   * These asserts run only when the JVM has assertions enabled; otherwise nulls pass through.
   */
  public SessionManager_Factory(
      a_2<BeeHiveService> clientProvider,
      a_2<Session> sessionProvider,
      a_2<String> sdkKeyProvider,
      a_2<String> applicationIDProvider,
      a_2<RestCallbackFactory> callbackFactoryProvider) {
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
    return new SessionManager(
        clientProvider.get(),
        sessionProvider.get(),
        sdkKeyProvider.get(),
        applicationIDProvider.get(),
        callbackFactoryProvider.get());
  }

  public static c<SessionManager> create(
      a_2<BeeHiveService> clientProvider,
      a_2<Session> sessionProvider,
      a_2<String> sdkKeyProvider,
      a_2<String> applicationIDProvider,
      a_2<RestCallbackFactory> callbackFactoryProvider) {
    // Wraps the providers without calling them; no SessionManager is built until get is called.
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
