/*
 * Dagger factory that supplies RecordDB. On every get() call it takes a RecordDatabase from its
 * provider and passes it through RecordModule.provideRecordDB.
 */
package io.belvovan.sdk.core.record;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordModule_ProvideRecordDBFactory implements Factory<RecordDB> {
    private final RecordModule module;
    private final Provider<RecordDatabase> recordDatabaseProvider;

    public RecordModule_ProvideRecordDBFactory(
            RecordModule module,
            Provider<RecordDatabase> recordDatabaseProvider) {
        assert module != null;
        this.module = module;
        assert recordDatabaseProvider != null;
        this.recordDatabaseProvider = recordDatabaseProvider;
    }

    public static Factory<RecordDB> create(RecordModule module,
                                           Provider<RecordDatabase> recordDatabaseProvider) {
        return new RecordModule_ProvideRecordDBFactory(module, recordDatabaseProvider);
    }

    @Override
    public RecordDB get() {
        // If the module returns null, checkNotNull throws a NullPointerException carrying this
        // message instead of passing the null on.
        return Preconditions.checkNotNull(module.provideRecordDB(recordDatabaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
