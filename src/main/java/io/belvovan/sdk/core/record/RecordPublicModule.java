/*
 * Exposes RecordManager to callers as its RecordOperations interface.
 */
package io.belvovan.sdk.core.record;

public class RecordPublicModule {
    public RecordOperations provideRecordOperations(RecordManager mgr) {
        return mgr;
    }
}
