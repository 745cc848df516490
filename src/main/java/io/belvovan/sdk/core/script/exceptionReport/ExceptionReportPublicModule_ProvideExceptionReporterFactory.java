/*
 * Dagger Factory for ExceptionReporter: each get call fetches a CropExceptionReporter from the
 * provider and routes it through ExceptionReportPublicModule.provideExceptionReporter. Whether
 * instances are shared depends on the provider passed in, not on this factory.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belvovan.sdk.core.crop.CropExceptionReporter;

import javax.inject.Provider;

public final class ExceptionReportPublicModule_ProvideExceptionReporterFactory implements Factory<ExceptionReporter> {
    private final ExceptionReportPublicModule module;
    private final Provider<CropExceptionReporter> exceptionReportProvider;

    public ExceptionReportPublicModule_ProvideExceptionReporterFactory(
            ExceptionReportPublicModule module,
            Provider<CropExceptionReporter> exceptionReportProvider) {
        assert module != null;
        this.module = module;
        assert exceptionReportProvider != null;
        this.exceptionReportProvider = exceptionReportProvider;
    }

    @Override
    public ExceptionReporter get() {
        // A null result from the module fails fast with a NullPointerException rather than being
        // injected.
        return Preconditions.checkNotNull(
                module.provideExceptionReporter(exceptionReportProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExceptionReporter> create(
            ExceptionReportPublicModule module,
            Provider<CropExceptionReporter> exceptionReportProvider) {
        return new ExceptionReportPublicModule_ProvideExceptionReporterFactory(
                module, exceptionReportProvider);
    }
}
