/*
 * Opens the SDK's private SharedPreferences file. The file name and the Application come from
 * their providers and go to the module, which calls getSharedPreferences in MODE_PRIVATE.
 */
package io.belvovan.sdk.configuration;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkConfigurationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SdkConfigurationModule module;
  /**
   * Gives the file name; a different name on a later call would open a different file.
   */
  private final Provider<String> fileNameProvider;
  private final Provider<Application> applicationProvider;

  public SdkConfigurationModule_ProvideSharedPreferencesFactory(
      SdkConfigurationModule module,
      Provider<String> fileNameProvider,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert fileNameProvider != null;
    this.fileNameProvider = fileNameProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Both providers are asked on each call. Android returns the same SharedPreferences object for
    // the same name within a process, so repeated calls read and write one file.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(fileNameProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      SdkConfigurationModule module,
      Provider<String> fileNameProvider,
      Provider<Application> applicationProvider) {
    return new SdkConfigurationModule_ProvideSharedPreferencesFactory(module, fileNameProvider, applicationProvider);
  }
}
