/*
 * Dagger Factory for ExceptionReportDB: each get call takes an ExceptionReportDatabase from the
 * provider and passes it through ExceptionReportModule.provideReportDB. The static create method
 * builds the same factory as the constructor.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExceptionReportModule_ProvideReportDBFactory implements Factory<ExceptionReportDB> {
    private final ExceptionReportModule module;
    private final Provider<ExceptionReportDatabase> reportDatabaseProvider;

    public ExceptionReportModule_ProvideReportDBFactory(
            ExceptionReportModule module,
            Provider<ExceptionReportDatabase> reportDatabaseProvider) {
        assert module != null;
        this.module = module;
        assert reportDatabaseProvider != null;
        this.reportDatabaseProvider = reportDatabaseProvider;
    }

    @Override
    public ExceptionReportDB get() {
        // A null from the module method becomes a NullPointerException carrying this message, so
        // consumers never receive null.
        return Preconditions.checkNotNull(
                module.provideReportDB(reportDatabaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExceptionReportDB> create(
            ExceptionReportModule module,
            Provider<ExceptionReportDatabase> reportDatabaseProvider) {
        return new ExceptionReportModule_ProvideReportDBFactory(module, reportDatabaseProvider);
    }
}
