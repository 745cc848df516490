/*
 * Supplies an Otto Bus from the DependenciesModule.
 */
package io.belvovan.sdk;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependenciesModule_ProvideOttoBusFactory implements Factory<Bus> {
  private final DependenciesModule module;

  public DependenciesModule_ProvideOttoBusFactory(
      DependenciesModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Bus get() {
    // provideOttoBus makes a new Bus on each call, so events posted on one result reach only
    // subscribers registered on that same instance.
    return Preconditions.checkNotNull(
        module.provideOttoBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(
      DependenciesModule module) {
    return new DependenciesModule_ProvideOttoBusFactory(module);
  }
}
