/*
 * Dagger factory that supplies RecordExportService. On every get() call it takes a
 * RecordExportClient from its provider and passes it through RecordModule.provideExportService.
 */
package io.belvovan.sdk.core.record;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordModule_ProvideExportServiceFactory implements Factory<RecordExportService> {
    private final RecordModule module;
    private final Provider<RecordExportClient> clientProvider;

    public RecordModule_ProvideExportServiceFactory(
            RecordModule module,
            Provider<RecordExportClient> clientProvider) {
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public static Factory<RecordExportService> create(RecordModule module,
                                                      Provider<RecordExportClient> clientProvider) {
        return new RecordModule_ProvideExportServiceFactory(module, clientProvider);
    }

    @Override
    public RecordExportService get() {
        // If the module method returns null, checkNotNull throws a NullPointerException with this
        // message, so dependents never receive null from here.
        return Preconditions.checkNotNull(module.provideExportService(clientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
