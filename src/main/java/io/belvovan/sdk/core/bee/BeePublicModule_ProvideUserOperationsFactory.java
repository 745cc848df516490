/*
 * Supplies the public BeeOperations view: each get() obtains a SessionManager from its provider
 * and returns it through BeePublicModule, so callers receive the SessionManager itself, typed as
 * BeeOperations.
 */
package io.belvovan.sdk.core.bee;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeePublicModule_ProvideUserOperationsFactory implements Factory<BeeOperations> {
  private final BeePublicModule module;
  private final Provider<SessionManager> sessionManagerProvider;

  public BeePublicModule_ProvideUserOperationsFactory(
      BeePublicModule module, Provider<SessionManager> sessionManagerProvider) {
    // Asserts run only with assertions enabled; without them a null provider surfaces later,
    // inside get().
    assert module != null;
    this.module = module;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public BeeOperations get() {
    return Preconditions.checkNotNull(
        module.provideUserOperations(sessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<BeeOperations> create(
      BeePublicModule module, Provider<SessionManager> sessionManagerProvider) {
    return new BeePublicModule_ProvideUserOperationsFactory(module, sessionManagerProvider);
  }
}
