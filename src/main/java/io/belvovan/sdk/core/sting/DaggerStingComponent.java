/*
 * Puts a StingComponent on top of an APSComponent. The APSComponent's bus goes through
 * StingModule's event-bus factory and the outcome is kept, so bus() returns one object per
 * component; the promise factory is built once from that bus and an engine provider. Context,
 * application and exception reporter are forwarded to the APSComponent at every call. Instances
 * come only through Builder.
 */
package io.belvovan.sdk.core.sting;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belvovan.dart.future.BELVOVANPromiseFactory;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.sdk.APSComponent;
import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.exception.SdkExceptionReporter;

import javax.inject.Provider;
import javax.script.ScriptEngine;

/**
 * The StingComponent of an APSComponent: stings share its bus, and their promises get their
 * engines from it.
 */
public final class DaggerStingComponent implements StingComponent {
  private Provider<APSEventBus> busProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<ScriptEngine> engineProvider;

  private Provider<BELVOVANPromiseFactory> providePromisesProvider;

  private APSComponent aPSComponent;

  /**
   * The assert checks only when assertions are enabled; build() is the only caller and passes its
   * own builder.
   */
  private DaggerStingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.aPSComponent = builder.aPSComponent;
    // This factory reads the aPSComponent field when get() runs, so it relies on the field being
    // set first, as the line above does.
    this.busProvider =
        new Factory<APSEventBus>() {
          @Override
          public APSEventBus get() {
            return Preconditions.checkNotNull(
                aPSComponent.bus(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck keeps the first result, so the bus factory and busProvider run at most once per
    // component.
    this.provideEventBusProvider =
        DoubleCheck.provider(StingModule_ProvideEventBusFactory.create(builder.stingModule, busProvider));
    // Not cached: each promise asks for its own engine.
    this.engineProvider =
        new Factory<ScriptEngine>() {
          @Override
          public ScriptEngine get() {
            return Preconditions.checkNotNull(
                aPSComponent.engine(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Also kept after the first call: the promise factory is made once, yet holds engineProvider
    // rather than one engine.
    this.providePromisesProvider =
        DoubleCheck.provider(
            StingModule_ProvidePromisesFactory.create(
                builder.stingModule, provideEventBusProvider, engineProvider));
  }

  @Override
  public EventBus bus() {
    return provideEventBusProvider.get();
  }

  @Override
  public BELVOVANPromiseFactory promiseFactory() {
    return providePromisesProvider.get();
  }

  @Override
  public Context context() {
    return aPSComponent.context();
  }

  @Override
  public Application application() {
    return aPSComponent.application();
  }

  @Override
  public SdkExceptionReporter exceptionReporter() {
    return aPSComponent.exceptionReporter();
  }

  public static final class Builder {
    private StingModule stingModule;

    private APSComponent aPSComponent;

    private Builder() {}

    /**
     * A missing StingModule is replaced by a fresh one, but a missing APSComponent throws
     * IllegalStateException, naming the class, before any wiring happens.
     */
    public StingComponent build() {
      if (stingModule == null) {
        this.stingModule = new StingModule();
      }
      if (aPSComponent == null) {
        throw new IllegalStateException(APSComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStingComponent(this);
    }

    public Builder stingModule(StingModule stingModule) {
      // Passing null fails at once with a NullPointerException instead of at build().
      this.stingModule = Preconditions.checkNotNull(stingModule);
      return this;
    }

    public Builder aPSComponent(APSComponent aPSComponent) {
      this.aPSComponent = Preconditions.checkNotNull(aPSComponent);
      return this;
    }
  }
}
