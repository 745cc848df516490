/*
 * Dagger factory that produces the preferences service. On each get call it takes a RestAdapter
 * from its provider, passes it to PreferencesModule, and rejects a null result with the message
 * shown.
 */
package io.belvovan.sdk.core.preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class PreferencesModule_ProvidePreferencesHiveServiceFactory implements Factory<PreferencesHiveService> {
  private final PreferencesModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public PreferencesModule_ProvidePreferencesHiveServiceFactory(PreferencesModule module, Provider<RestAdapter> restAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    // The module and provider are held as given; nothing produced by get is stored.
    this.restAdapterProvider = restAdapterProvider;
  }

  /**
   * The module result is passed to Preconditions.checkNotNull along with the message about null provides methods.
   */
  @Override
  public PreferencesHiveService get() {
    return Preconditions
        .checkNotNull(module.providePreferencesHiveService(restAdapterProvider
            .get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  /**
   * Static entry point that only wraps its two arguments in a new factory.
   */
  public static Factory<PreferencesHiveService> create(PreferencesModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new PreferencesModule_ProvidePreferencesHiveServiceFactory(module, restAdapterProvider);
  }
}
