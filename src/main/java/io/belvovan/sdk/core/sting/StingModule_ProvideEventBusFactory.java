/*
 * Adapts StingModule.provideEventBus to a dagger Factory: each get() asks the APSEventBus provider
 * for a bus and passes it through the module. The constructor's asserts reject null dependencies
 * only when assertions are enabled.
 */
package io.belvovan.sdk.core.sting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.sdk.adapter.APSEventBus;

import javax.inject.Provider;

public final class StingModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final StingModule module;
  private final Provider<APSEventBus> busProvider;

  public StingModule_ProvideEventBusFactory(
      StingModule module, Provider<APSEventBus> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static Factory<EventBus> create(
      StingModule module, Provider<APSEventBus> busProvider) {
    return new StingModule_ProvideEventBusFactory(module, busProvider);
  }

  @Override
  public EventBus get() {
    // A null result from the module fails here with the message below rather than reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideEventBus(busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
