/*
 * Supplies the host Application from the DependenciesModule.
 */
package io.belvovan.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependenciesModule_ProvideApplicationFactory implements Factory<Application> {
  private final DependenciesModule module;

  public DependenciesModule_ProvideApplicationFactory(
      DependenciesModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    // Returns the same Application given to the module each time; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(
      DependenciesModule module) {
    return new DependenciesModule_ProvideApplicationFactory(module);
  }
}
