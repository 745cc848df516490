/*
 * Adapts StingModule.providePromises to a dagger Factory that returns a promise factory. Each
 * get() resolves the EventBus at once but hands the ScriptEngine provider itself to the module, so
 * any engine is created only when the promise factory asks for it.
 */
package io.belvovan.sdk.core.sting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belvovan.dart.future.BELVOVANPromiseFactory;
import io.belvovan.dart.lib.EventBus;

import javax.inject.Provider;
import javax.script.ScriptEngine;

public final class StingModule_ProvidePromisesFactory implements Factory<BELVOVANPromiseFactory> {
  private final StingModule module;
  private final Provider<EventBus> busProvider;
  private final Provider<ScriptEngine> seProvider;

  public StingModule_ProvidePromisesFactory(
      StingModule module, Provider<EventBus> busProvider, Provider<ScriptEngine> seProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert seProvider != null;
    this.seProvider = seProvider;
  }

  public static Factory<BELVOVANPromiseFactory> create(
      StingModule module, Provider<EventBus> busProvider, Provider<ScriptEngine> seProvider) {
    return new StingModule_ProvidePromisesFactory(module, busProvider, seProvider);
  }

  @Override
  public BELVOVANPromiseFactory get() {
    // With StingModule as shown, every get() builds a new JDeferredPromiseFactory rather than
    // sharing one; a null return would throw with the message below.
    return Preconditions.checkNotNull(
        module.providePromises(busProvider.get(), seProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
