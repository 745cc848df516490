/*
 * Supplies a RestCallbackFactory bound to the Session that the provider returns.
 */
package io.belvovan.sdk.adapter;

import io.belvovan.sdk.core.bee.Session;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestCallbackFactory_Factory implements Factory<RestCallbackFactory> {
  private final Provider<Session> sessionProvider;

  public RestCallbackFactory_Factory(
      Provider<Session> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RestCallbackFactory get() {
    // The session is fetched on each call, so every factory built holds whatever Session the
    // provider gives at that moment.
    return new RestCallbackFactory(sessionProvider.get());
  }

  public static Factory<RestCallbackFactory> create(
      Provider<Session> sessionProvider) {
    return new RestCallbackFactory_Factory(sessionProvider);
  }
}
