/*
 * Public operations: export a crop's records or media as threads, and save one record.
 */
package io.belvovan.sdk.core.record;

import java.util.Map;

public interface RecordOperations {
    Thread exportForId(String id, String timestamp, Map<String, Object> header);

    Thread exportMediaForId(String id);

    void save(Record record);
}
