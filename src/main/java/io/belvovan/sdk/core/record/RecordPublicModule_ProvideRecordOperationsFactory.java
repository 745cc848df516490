/*
 * Dagger factory that hands out RecordOperations. On each get() it takes a RecordManager from its
 * provider and returns it through RecordPublicModule. Whether that is the same manager every time
 * depends on the provider, and each new RecordManager also subscribes itself to the event bus.
 */
package io.belvovan.sdk.core.record;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordPublicModule_ProvideRecordOperationsFactory implements Factory<RecordOperations> {
    private final RecordPublicModule module;
    private final Provider<RecordManager> recordManagerProvider;

    public RecordPublicModule_ProvideRecordOperationsFactory(
            RecordPublicModule module,
            Provider<RecordManager> recordManagerProvider) {
        assert module != null;
        this.module = module;
        assert recordManagerProvider != null;
        this.recordManagerProvider = recordManagerProvider;
    }

    public static Factory<RecordOperations> create(RecordPublicModule module,
                                                   Provider<RecordManager> recordManagerProvider) {
        return new RecordPublicModule_ProvideRecordOperationsFactory(module, recordManagerProvider);
    }

    @Override
    public RecordOperations get() {
        // checkNotNull turns a null from the module method into a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(module.provideRecordOperations(recordManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
