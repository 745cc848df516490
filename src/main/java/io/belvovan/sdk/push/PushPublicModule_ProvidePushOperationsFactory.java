/*
 * Supplies PushOperations by passing the manager from its provider through PushPublicModule at
 * each get(); it keeps nothing between calls.
 */
package io.belvovan.sdk.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushPublicModule_ProvidePushOperationsFactory implements Factory<PushOperations> {
  private final PushPublicModule module;
  private final Provider<PushManager> managerProvider;

  public PushPublicModule_ProvidePushOperationsFactory(
      PushPublicModule module,
      Provider<PushManager> managerProvider) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public PushOperations get() {
    // A null manager would become a NullPointerException with this message rather than reach the
    // caller.
    return Preconditions.checkNotNull(
        module.providePushOperations(managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushOperations> create(
      PushPublicModule module,
      Provider<PushManager> managerProvider) {
    return new PushPublicModule_ProvidePushOperationsFactory(module, managerProvider);
  }
}
