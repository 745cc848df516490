/*
 * Builds an APSInterceptorClient from providers of the SDK key and the OkHttpClient, then runs a
 * members injector on the new instance before returning it. The key and the client are fixed at
 * construction, and member injection comes only afterwards.
 */
package io.belvovan.sdk.adapter;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class APSInterceptorClient_Factory implements Factory<APSInterceptorClient> {
  private final MembersInjector<APSInterceptorClient> aPSInterceptorClientMembersInjector;
  private final Provider<String> sdkKeyProvider;
  private final Provider<OkHttpClient> clientProvider;

  public APSInterceptorClient_Factory(
      MembersInjector<APSInterceptorClient> aPSInterceptorClientMembersInjector,
      Provider<String> sdkKeyProvider,
      Provider<OkHttpClient> clientProvider) {
    // These asserts run only with assertions enabled; without them a null argument is kept and
    // fails at the first get.
    assert aPSInterceptorClientMembersInjector != null;
    this.aPSInterceptorClientMembersInjector = aPSInterceptorClientMembersInjector;
    assert sdkKeyProvider != null;
    this.sdkKeyProvider = sdkKeyProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public APSInterceptorClient get() {
    // MembersInjectors.injectMembers applies the injector and returns the same instance, so each
    // get yields a new client over whatever OkHttpClient the provider returns.
    return MembersInjectors.injectMembers(
        aPSInterceptorClientMembersInjector, new APSInterceptorClient(sdkKeyProvider.get(), clientProvider.get()));
  }

  public static Factory<APSInterceptorClient> create(
      MembersInjector<APSInterceptorClient> aPSInterceptorClientMembersInjector,
      Provider<String> sdkKeyProvider,
      Provider<OkHttpClient> clientProvider) {
    // Same as calling the constructor directly.
    return new APSInterceptorClient_Factory(aPSInterceptorClientMembersInjector, sdkKeyProvider, clientProvider);
  }
}
