package io.belvovan.sdk.core.bee;

import android.content.SharedPreferences;

import dagger.a.c;

import javax.a.a_2;

public final class Session_Factory implements c<Session> {
  private final a_2<String> accessTokenProvider;
  private final a_2<SharedPreferences> sharedPreferencesProvider;

  /**
   * These asserts run only when the JVM has assertions enabled; otherwise nulls pass through.
   */
  public Session_Factory(
      a_2<String> accessTokenProvider,
      a_2<SharedPreferences> sharedPreferencesProvider) {
    assert accessTokenProvider != null;
    this.accessTokenProvider = accessTokenProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Session get() {
    return new Session(accessTokenProvider.get(), sharedPreferencesProvider.get());
  }

  public static c<Session> create(
      a_2<String> accessTokenProvider,
      a_2<SharedPreferences> sharedPreferencesProvider) {
    return new Session_Factory(accessTokenProvider, sharedPreferencesProvider);
  }

  /** Proxies {@link Session#Session(String, SharedPreferences)}. */
  public static Session newSession(String accessToken, SharedPreferences sharedPreferences) {
    return new Session(accessToken, sharedPreferences);
  }
}
