/*
 * Supplies the ExceptionReporterFactory by passing a Boolean flag and two candidate factories to
 * the module's exceptionReporterFactory method, which makes the choice. The module is fixed at
 * construction, and the three inputs are fetched anew on each get().
 */
package io.belvovan.sdk.configuration;

import io.belvovan.sdk.core.crop.CropExceptionReporterFactory;
import io.belvovan.sdk.core.crop.EmptyExceptionReporterFactory;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScriptConfigurationModule_ExceptionReporterFactoryFactory implements Factory<ExceptionReporterFactory> {
  private final ScriptConfigurationModule module;
  private final Provider<Boolean> reportProvider;
  private final Provider<CropExceptionReporterFactory> cropFactoryProvider;
  private final Provider<EmptyExceptionReporterFactory> emptyFactoryProvider;

  public ScriptConfigurationModule_ExceptionReporterFactoryFactory(
      ScriptConfigurationModule module,
      Provider<Boolean> reportProvider,
      Provider<CropExceptionReporterFactory> cropFactoryProvider,
      Provider<EmptyExceptionReporterFactory> emptyFactoryProvider) {
    assert module != null;
    this.module = module;
    assert reportProvider != null;
    this.reportProvider = reportProvider;
    assert cropFactoryProvider != null;
    this.cropFactoryProvider = cropFactoryProvider;
    assert emptyFactoryProvider != null;
    this.emptyFactoryProvider = emptyFactoryProvider;
  }

  @Override
  public ExceptionReporterFactory get() {
    // Both candidate factories are fetched from their providers on every call, whichever one the
    // module returns, because arguments are evaluated before the method runs. A null result throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.exceptionReporterFactory(reportProvider.get(), cropFactoryProvider.get(), emptyFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Pairing a Boolean provider with two factory providers lets the choice be made again each time
   * a reporter factory is requested.
   */
  public static Factory<ExceptionReporterFactory> create(
      ScriptConfigurationModule module,
      Provider<Boolean> reportProvider,
      Provider<CropExceptionReporterFactory> cropFactoryProvider,
      Provider<EmptyExceptionReporterFactory> emptyFactoryProvider) {
    return new ScriptConfigurationModule_ExceptionReporterFactoryFactory(module, reportProvider, cropFactoryProvider, emptyFactoryProvider);
  }
}
