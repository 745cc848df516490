/*
 * Binds implementations to interfaces by returning the given RecordDatabase as RecordDB and the
 * given client as RecordExportService.
 */
package io.belvovan.sdk.core.record;

public class RecordModule {
    public RecordDB provideRecordDB(RecordDatabase recordDatabase) {
        return recordDatabase;
    }

    public RecordExportService provideExportService(RecordExportClient client) {
        return client;
    }
}
