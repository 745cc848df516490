package io.belvovan.sdk.core.preferences;

import dagger.a.c;
import dagger.a.f;

import javax.a.a_2;

/**
 * Provider for PreferencesOperations, taken from the PreferencesManager provider through the
 * public module.
 */
public final class PreferencesPublicModule_ProvidePrivacyOperationsFactory implements c<PreferencesOperations> {
  private final PreferencesPublicModule module;
  private final a_2<PreferencesManager> preferencesManagerProvider;

  public PreferencesPublicModule_ProvidePrivacyOperationsFactory(PreferencesPublicModule module, a_2<PreferencesManager> preferencesManagerProvider) {  
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * Each call asks the manager provider again, so no instance is kept here.
   */
  @Override
  public PreferencesOperations get() {
    return f
        .a(module.providePrivacyOperations(preferencesManagerProvider
            .get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static c<PreferencesOperations> create(PreferencesPublicModule module, a_2<PreferencesManager> preferencesManagerProvider) {  
    return new PreferencesPublicModule_ProvidePrivacyOperationsFactory(module, preferencesManagerProvider);
  }
}
