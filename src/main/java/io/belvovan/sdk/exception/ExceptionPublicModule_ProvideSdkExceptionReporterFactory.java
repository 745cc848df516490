/*
 * Supplies an SdkExceptionReporter by calling the module at each get(), so every call yields a new
 * reporter.
 */
package io.belvovan.sdk.exception;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExceptionPublicModule_ProvideSdkExceptionReporterFactory implements Factory<SdkExceptionReporter> {
  private final ExceptionPublicModule module;

  public ExceptionPublicModule_ProvideSdkExceptionReporterFactory(
      ExceptionPublicModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SdkExceptionReporter get() {
    // The null check enforces the non-@Nullable contract; a null would throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSdkExceptionReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SdkExceptionReporter> create(
      ExceptionPublicModule module) {
    return new ExceptionPublicModule_ProvideSdkExceptionReporterFactory(module);
  }
}
