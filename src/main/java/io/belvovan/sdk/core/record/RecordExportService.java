/*
 * Contract for uploading to a collect endpoint, either a media file under an id or a serialized
 * data string. Each kind comes in a blocking form that throws errors and an asynchronous form that
 * delivers errors to an APSCallback.
 */
package io.belvovan.sdk.core.record;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.record.exception.RecordExportException;

import java.io.File;
import java.io.IOException;

public interface RecordExportService {
    void export(String collectUrl, String dataToken, int version, File media, String mediaId) throws RecordExportException, IOException;

    void export(String collectUrl, String dataToken, int version, File media, String mediaId, APSCallback<Void> callback);

    void export(String collectUrl, String dataToken, int version, String data) throws RecordExportException, IOException;

    void export(String collectUrl, String dataToken, int version, String data, APSCallback<Void> callback);
}
