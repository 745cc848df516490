package io.belvovan.sdk.core.preferences;

import dagger.a.c;
import dagger.a.f;

import javax.a.a_2;

import retrofit.RestAdapter;

/**
 * Provider for PreferencesHiveService that passes the RestAdapter from its provider to the module.
 */
public final class PreferencesModule_ProvidePreferencesHiveServiceFactory implements c<PreferencesHiveService> {
  private final PreferencesModule module;
  private final a_2<RestAdapter> restAdapterProvider;

  public PreferencesModule_ProvidePreferencesHiveServiceFactory(PreferencesModule module, a_2<RestAdapter> restAdapterProvider) {  
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  /**
   * The module result is passed to f.a along with the message about null provides methods.
   */
  @Override
  public PreferencesHiveService get() {
    return f
        .a(module.providePreferencesHiveService(restAdapterProvider
            .get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static c<PreferencesHiveService> create(PreferencesModule module, a_2<RestAdapter> restAdapterProvider) {  
    return new PreferencesModule_ProvidePreferencesHiveServiceFactory(module, restAdapterProvider);
  }
}
