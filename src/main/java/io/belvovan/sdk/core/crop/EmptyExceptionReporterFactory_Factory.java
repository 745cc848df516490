/*
 * Dagger factory for the no-op reporter factory: create() returns one shared instance, while get()
 * builds a new EmptyExceptionReporterFactory on every call, with no caching.
 */
package io.belvovan.sdk.core.crop;

import dagger.internal.Factory;

public final class EmptyExceptionReporterFactory_Factory implements Factory<EmptyExceptionReporterFactory> {

  private static final EmptyExceptionReporterFactory_Factory INSTANCE = new EmptyExceptionReporterFactory_Factory();

  public static Factory<EmptyExceptionReporterFactory> create() {
    return INSTANCE;
  }

  @Override
  public EmptyExceptionReporterFactory get() {
    return new EmptyExceptionReporterFactory();
  }
}
