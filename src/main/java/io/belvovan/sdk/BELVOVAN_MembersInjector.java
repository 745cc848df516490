/*
 * Fills the sdk field of a BELVOVAN from a provider of Sdk, which is what inject(this) in the
 * BELVOVAN constructor relies on.
 */
package io.belvovan.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BELVOVAN_MembersInjector implements MembersInjector<BELVOVAN> {
  private final Provider<BELVOVAN.Sdk> sdkProvider;

  public BELVOVAN_MembersInjector(Provider<BELVOVAN.Sdk> sdkProvider) {
    // Checked only when assertions are enabled; otherwise a null provider shows up at the first
    // injectMembers.
    assert sdkProvider != null;
    this.sdkProvider = sdkProvider;
  }

  public static MembersInjector<BELVOVAN> create(Provider<BELVOVAN.Sdk> sdkProvider) {
    return new BELVOVAN_MembersInjector(sdkProvider);
  }

  @Override
  public void injectMembers(BELVOVAN instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether BELVOVAN instances share one Sdk depends
    // on that provider.
    instance.sdk = sdkProvider.get();
  }
}
