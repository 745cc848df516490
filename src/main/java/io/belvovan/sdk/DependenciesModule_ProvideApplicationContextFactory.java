/*
 * Supplies the application Context by asking the DependenciesModule on every get.
 */
package io.belvovan.sdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependenciesModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final DependenciesModule module;

  public DependenciesModule_ProvideApplicationContextFactory(
      DependenciesModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // Calls getApplicationContext on each request; a null result throws NullPointerException with
    // the message below instead of being passed on.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(
      DependenciesModule module) {
    return new DependenciesModule_ProvideApplicationContextFactory(module);
  }
}
