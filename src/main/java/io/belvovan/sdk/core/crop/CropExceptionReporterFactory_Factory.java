/*
 * Dagger factory that produces a CropExceptionReporterFactory from three providers. Each provider
 * is asked once per get(), and create() simply wraps the constructor. The null checks are asserts,
 * so they reject null providers only when assertions are enabled.
 */
package io.belvovan.sdk.core.crop;

import android.content.Context;

import dagger.internal.Factory;

import io.belvovan.sdk.core.script.ScriptReportService;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReportDB;

import javax.inject.Provider;

/**
 * Factory for a report sender
 * This factory is used by Dagger dependency injector
 */
@SuppressWarnings("unchecked")
public final class CropExceptionReporterFactory_Factory implements Factory<CropExceptionReporterFactory> {

    private final Provider<Context> contextProvider;
    private final Provider<ScriptReportService> serviceProvider;
    private final Provider<ExceptionReportDB> reportDatabaseProvider;

    public CropExceptionReporterFactory_Factory(Provider<Context> contextProvider, Provider<ScriptReportService> serviceProvider, Provider<ExceptionReportDB> reportDatabaseProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert reportDatabaseProvider != null;
        this.reportDatabaseProvider = reportDatabaseProvider;
    }

    public static Factory<CropExceptionReporterFactory> create(Provider<Context> contextProvider, Provider<ScriptReportService> serviceProvider, Provider<ExceptionReportDB> reportDatabaseProvider) {
        return new CropExceptionReporterFactory_Factory(contextProvider, serviceProvider, reportDatabaseProvider);
    }

    @Override
    public CropExceptionReporterFactory get() {
        // Every call builds a new factory. Whether the context, service and database are shared
        // between calls depends on what the providers return.
        return new CropExceptionReporterFactory(contextProvider.get(), serviceProvider.get(), reportDatabaseProvider.get());
    }

}
