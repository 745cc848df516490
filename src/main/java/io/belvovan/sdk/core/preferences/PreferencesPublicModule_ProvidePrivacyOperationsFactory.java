/*
 * Dagger factory that yields PreferencesOperations. It fetches a PreferencesManager from its
 * provider on each get call and passes it through PreferencesPublicModule. A null result is
 * rejected by checkNotNull.
 */
package io.belvovan.sdk.core.preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesPublicModule_ProvidePrivacyOperationsFactory implements Factory<PreferencesOperations> {
  private final PreferencesPublicModule module;
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public PreferencesPublicModule_ProvidePrivacyOperationsFactory(PreferencesPublicModule module, Provider<PreferencesManager> preferencesManagerProvider) {  
    assert module != null;
    this.module = module;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public PreferencesOperations get() {
    // The operations object is whatever manager the provider returns at call time; this factory
    // adds no caching of its own.
    return Preconditions
        .checkNotNull(module.providePrivacyOperations(preferencesManagerProvider
            .get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  /**
   * Only wraps the module and provider; no manager is built until get is called.
   */
  public static Factory<PreferencesOperations> create(PreferencesPublicModule module, Provider<PreferencesManager> preferencesManagerProvider) {  
    return new PreferencesPublicModule_ProvidePrivacyOperationsFactory(module, preferencesManagerProvider);
  }
}
