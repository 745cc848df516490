package io.belvovan.sdk.core.bee;

import dagger.a.c;
import dagger.a.f;

import javax.a.a_2;

public final class BeePublicModule_ProvideUserOperationsFactory implements c<BeeOperations> {
  private final BeePublicModule module;
  private final a_2<SessionManager> sessionManagerProvider;

  /**
   * These asserts run only when the JVM has assertions enabled; otherwise nulls pass through.
   */
  public BeePublicModule_ProvideUserOperationsFactory(
      BeePublicModule module, a_2<SessionManager> sessionManagerProvider) {
    assert module != null;
    this.module = module;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public BeeOperations get() {
    return f.a(
        module.provideUserOperations(sessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static c<BeeOperations> create(
      BeePublicModule module, a_2<SessionManager> sessionManagerProvider) {
    return new BeePublicModule_ProvideUserOperationsFactory(module, sessionManagerProvider);
  }
}
