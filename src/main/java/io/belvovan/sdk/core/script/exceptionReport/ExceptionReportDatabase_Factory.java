/*
 * Dagger Factory that builds a new ExceptionReportDatabase on each get call. It takes the
 * DatabaseHelper from the injected Provider at that moment, not when the factory is created.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import dagger.internal.Factory;

import io.belvovan.sdk.adapter.DatabaseHelper;

import javax.inject.Provider;

public final class ExceptionReportDatabase_Factory implements Factory<ExceptionReportDatabase> {
    private final Provider<DatabaseHelper> dbHelperProvider;

    public ExceptionReportDatabase_Factory(Provider<DatabaseHelper> dbHelperProvider) {
        // The assert runs only when assertions are enabled.
        assert dbHelperProvider != null;
        this.dbHelperProvider = dbHelperProvider;
    }

    @Override
    public ExceptionReportDatabase get() {
        return new ExceptionReportDatabase(dbHelperProvider.get());
    }

    public static Factory<ExceptionReportDatabase> create(Provider<DatabaseHelper> dbHelperProvider) {
        return new ExceptionReportDatabase_Factory(dbHelperProvider);
    }
}
