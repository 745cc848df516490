/*
 * Creates Session objects from an access-token provider and a SharedPreferences provider; each
 * get() yields a new Session that reloads any stored token from the preferences it receives.
 */
package io.belvovan.sdk.core.bee;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Session_Factory implements Factory<Session> {
  private final Provider<String> accessTokenProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public Session_Factory(
      Provider<String> accessTokenProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert accessTokenProvider != null;
    this.accessTokenProvider = accessTokenProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Session get() {
    // A null SharedPreferences is accepted; the resulting Session then keeps its token only in
    // memory.
    return new Session(accessTokenProvider.get(), sharedPreferencesProvider.get());
  }

  public static Factory<Session> create(
      Provider<String> accessTokenProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new Session_Factory(accessTokenProvider, sharedPreferencesProvider);
  }

  /** Proxies {@link Session#Session(String, SharedPreferences)}. */
  public static Session newSession(String accessToken, SharedPreferences sharedPreferences) {
    // Public route to the package-private Session constructor, bypassing the providers.
    return new Session(accessToken, sharedPreferences);
  }
}
