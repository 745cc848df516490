/*
 * Supplies the application ID held by the SdkConfigurationModule.
 */
package io.belvovan.sdk.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkConfigurationModule_ProvideApplicationIDFactory implements Factory<String> {
  private final SdkConfigurationModule module;

  public SdkConfigurationModule_ProvideApplicationIDFactory(
      SdkConfigurationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    // The no-argument module holds a null ID, so get() throws NullPointerException with this
    // message; with the four-argument constructor the applicationId passed in must not be null.
    return Preconditions.checkNotNull(
        module.provideApplicationID(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      SdkConfigurationModule module) {
    return new SdkConfigurationModule_ProvideApplicationIDFactory(module);
  }
}
