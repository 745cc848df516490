/*
 * Stores incoming records and, on sync requests, uploads a crop's pending records and media files
 * on background threads. Save events from the event bus are written to RecordDB and counted in
 * StatisticsDB. A sync event takes a per-crop semaphore and starts a thread that runs exportForId
 * and exportMediaForId side by side, joins both, then releases the semaphore. Record export walks
 * each stored version, wraps each batch in a metadata/header/body dataset, uploads it through
 * RecordExportService and deletes the rows only after the server accepts them. The batch size for
 * each crop lives in a static map and is halved whenever the server answers 413.
 */
package io.belvovan.sdk.core.record;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Subscribe;

import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.core.crop.CropDB;
import io.belvovan.sdk.core.record.event.RecordEvent;
import io.belvovan.sdk.core.record.event.SyncEvent;
import io.belvovan.sdk.core.record.exception.RecordExportException;
import io.belvovan.sdk.core.statistics.StatisticsDB;
import io.belvovan.sdk.core.statistics.exception.CropStatisticsNotFoundException;
import io.belvovan.sdk.core.statistics.exception.CropUsageAlreadyExistsException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * This class provides method to save new records to the Database, and to upload the records
 * and media of one cropId
 */
public class RecordManager implements RecordOperations {

    private static final String TAG = RecordManager.class.getSimpleName();

    /**
     * HTTP status Payload Too Large. It is the only server reply that shrinks the batch size
     * instead of stopping the export.
     */
    private static final int ENTITY_TOO_LARGE = 413;
    /**
     * Starting batch size for each crop. Halving from 500 gives 250, 125, 62, 31, 15, 7, 3, 1.
     */
    private static final int DEFAULT_UPLOAD_LIMIT = 500;
    public static final String SYNC_THREAD_NAME = "Sync-Thread";

    private static final String DATASET_BODY_KW = "body";
    private static final String DATASET_HEAD_KW = "header";
    private static final String DATASET_META_KW = "metadata";

    private static final String META_TIMESTAMP_KW = "timestamp";
    private static final String META_DEVICE_KW = "device";

    /**
     * Static, so the permit for a crop id is shared by every RecordManager in the process; entries
     * are created lazily by getExportSemaphore.
     */
    private static final HashMap<String, Semaphore> exportSemaphores = new HashMap<>();
    /**
     * Current batch size for each crop, also static. Nothing in this class raises it again after
     * halving, so it stays reduced for the life of the process.
     */
    private static final HashMap<String, Integer> exportLimit = new HashMap<>();

    /**
     * Builds {"metadata":…,"header":…,"body":[…]} by hand. Metadata and header go through Gson,
     * while body comes from List.toString, so each element must already be JSON text. For two
     * records {"a":1} and {"b":2}, body becomes [{"a":1}, {"b":2}].
     */
    private static String generateDataSet(List<String> jsonDatas, String timestamp, Map<String, Object> header) {
        // serializeNulls keeps header entries whose value is null as "key":null instead of
        // dropping them.
        Gson gson = new GsonBuilder().serializeNulls().create();

        StringBuilder dataSet = new StringBuilder();

        // Open object
        dataSet.append("{");

        // Write content
        dataSet.append("\"").append(DATASET_META_KW).append("\"").append(":").append(gson.toJson(generateMetaData(timestamp)));
        dataSet.append(",");
        dataSet.append("\"").append(DATASET_HEAD_KW).append("\"").append(":").append(gson.toJson(header));
        dataSet.append(",");
        dataSet.append("\"").append(DATASET_BODY_KW).append("\"").append(":").append(jsonDatas);

        // Close object
        dataSet.append("}");

        return dataSet.toString();
    }

    private static Map<String, Object> generateMetaData(String timestamp) {
        Map<String, Object> metaData = new HashMap<>();

        // The device is fixed to "Android". The timestamp is the sync timestamp passed in
        // unchanged and shared by every batch of one export.
        metaData.put(META_DEVICE_KW, "Android");
        metaData.put(META_TIMESTAMP_KW, timestamp);

        return metaData;
    }


    private final APSEventBus eventBus;
    private final CropDB cropDB;
    private final RecordDB recordDB;
    private final RecordExportService exportService;
    /**
     * Needed to locate and delete media files on the device.
     */
    private Application context;
    private StatisticsDB statsDB;

    /**
     * The constructor subscribes the new instance to the event bus, so onSaveEvent and onSyncEvent
     * can run before the caller even holds the reference. finalize is the only place it
     * unsubscribes.
     */
    public RecordManager(Application context, CropDB cropDB, RecordDB recordDB, StatisticsDB statsDB, RecordExportService exportService, APSEventBus eventBus) {
        this.context = context;
        this.cropDB = cropDB;
        this.recordDB = recordDB;
        this.statsDB = statsDB;
        this.exportService = exportService;
        this.eventBus = eventBus;
        // Register to the event bus events
        eventBus.register(this);
    }

    /**
     * Uploads one media file synchronously. The local file is removed only after the upload
     * returns without error, so a failed file stays for the next sync and the caller's loop moves
     * on to the next file.
     */
    private void exportMedia(String dataToken, RecordInfo recordInfo, MediaRecord media) {
        File f = media.getMediaFile(context);
        try {
            // Media goes to the crop's configured version from RecordInfo, whereas records use the
            // version stored with each record.
            exportService.export(recordInfo.collectUrl, dataToken, recordInfo.version, f, media.id);

            Log.d(TAG, "media uploaded: " + media.id);

            media.remove(context);
        } catch (RecordExportException | IOException e) {
            Log.w(TAG, "could not upload media: " + media.id, e);
        }
    }

    /**
     * Export all {@link Record} known in the database and match the given cropId and version.
     *
     * @param dataToken    token authenticating the upload
     * @param cropId       cropId used as a reference in the records
     * @param collectUrl   url in which the records should be sent
     * @param dataType     version of the records to export
     * @param timestamp    synchonization timestamp of the export thread (common to all export)
     * @param dataSetsInfo information on the dataset to construct header
     */
    private void exportRecordsForVersion(String dataToken, String cropId, String collectUrl, Integer dataType, String timestamp, Map<String, Object> dataSetsInfo) {
        // Captured once, so every retrieval in this loop passes the same time value together with
        // whatever batch size is current at that moment.
        long currentTime = System.currentTimeMillis();
        List<Record> records = recordDB.retrieveAllForCropAndVersion(cropId, dataType, currentTime, getExportLimit(cropId), 0L);

        List<String> jsonDatas = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();

        // Export batch by batch until no record is left
        while (records.size() > 0) {

            // The lists are reused across batches, so they are cleared here; otherwise ids from an
            // earlier batch would be deleted again.
            jsonDatas.clear();
            ids.clear();

            for (Record record : records) {
                jsonDatas.add(record.data);
                ids.add(record.id);
            }

            Log.v(TAG, "Exporting " + records.size() + " data (" + cropId + ", p: " + 0 + ")");

            try {
                String data = generateDataSet(jsonDatas, timestamp, dataSetsInfo);

                // dataType is the record version, and it becomes the last path segment of the
                // upload URL.
                exportService.export(collectUrl, dataToken, dataType, data);

                // Statistics are updated before the rows are deleted. updateStatistics catches its
                // own errors, so it cannot block the delete.
                updateStatistics(cropId);

                // Rows are removed only after the server accepted the batch, so any failure leaves
                // them in place.
                recordDB.deleteAllFromIDs(ids);

                Log.d(TAG, "Export successful");
            } catch (RecordExportException e) {
                // On 413, nothing is deleted while the size can still shrink: for example, a
                // rejected batch of 500 is followed by a query for 250.
                if (e.code == ENTITY_TOO_LARGE) {
                    if (getExportLimit(cropId) > 1) {
                        Log.w(TAG, "Upload of " + getExportLimit(cropId) +
                                " is too much for crop " + cropId + ", will try to send the half");
                        setExportLimit(cropId, getExportLimit(cropId) / 2);
                    } else {
                        // At batch size 1, a 413 means that one record is too large on its own, so
                        // it is dropped to stop the loop from retrying it forever.
                        Log.e(TAG, "Can't upload trace because of upload size limit, will remove the trace.", e);
                        recordDB.deleteAllFromIDs(ids);
                    }
                } else {
                    Log.w(TAG, "Could not upload traces: " + cropId + "(url: " + collectUrl + ", v: " + dataType + ")", e);
                    // Any other server rejection ends this version only; exportForId still tries
                    // the remaining versions.
                    break;
                }
            } catch (IOException e) {
                Log.w(TAG, "Error while contacting upload server", e);
                // Network errors also end this version, and the unsent records remain for the next
                // sync.
                break;
            }

            // Retrieve the next batch for this crop
            records = recordDB.retrieveAllForCropAndVersion(cropId, dataType, currentTime, getExportLimit(cropId), 0L);
        }
    }


    /**
     * Seeds a crop with DEFAULT_UPLOAD_LIMIT the first time it is asked for, so the returned value
     * is never null.
     */
    private static Integer getExportLimit(String cropId) {

        if (!exportLimit.containsKey(cropId)) {
            setExportLimit(cropId, DEFAULT_UPLOAD_LIMIT);
        }

        return exportLimit.get(cropId);
    }


    /**
     * Each crop gets a single-permit semaphore on first use, and the same instance is returned on
     * later calls.
     */
    private static Semaphore getExportSemaphore(String cropId) {
        if (!exportSemaphores.containsKey(cropId)) {
            exportSemaphores.put(cropId, new Semaphore(1));
        }
        return exportSemaphores.get(cropId);
    }

    /**
     * An interrupt ends the wait early and is only logged, so the caller carries on as if the
     * thread had finished.
     */
    private void joinExport(Thread export) {
        try {
            export.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "Thread (" + export.getName() + ") was interrupted!", e);
        }
    }

    private static void setExportLimit(String cropId, int value) {
        exportLimit.put(cropId, value);
    }

    /**
     * Marks the crop's traces as uploaded. If the statistics entry is missing, it creates one and
     * tries once more; any failure is logged, never thrown.
     */
    private void updateStatistics(String cropId) {
        try {
            statsDB.setTracesUploaded(cropId);
        } catch (CropStatisticsNotFoundException e) {
            Log.w(TAG, "No statistics for crop: " + cropId + ", creating new...", e);
            try {
                statsDB.add(cropId);
                statsDB.setTracesUploaded(cropId);
            } catch (CropUsageAlreadyExistsException | CropStatisticsNotFoundException e1) {
                Log.e(TAG, "Could not create statistics for crop: " + cropId, e1);
            }
        }
    }

    @Override
    public Thread exportForId(final String cropId, final String timestamp, final Map<String, Object> header) {
        Thread exportThread;

        // This check runs on the calling thread. A crop with no records gets an empty thread
        // instead, so callers can always join the result.
        if (!recordDB.getAvailableIds().contains(cropId)) {
            Log.w(TAG, "No records to export");
            exportThread = new Thread();
        } else {
            exportThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The token and RecordInfo are read once and shared by every version. Only
                    // collectUrl comes from RecordInfo; each version comes from the stored
                    // records.
                    String dataToken = cropDB.retrieveDataToken(cropId);
                    RecordInfo recordInfo = cropDB.retrieveRecordInfo(cropId);
                    List<Integer> versions = recordDB.getAvailableVersions(cropId);

                    for (Integer version : versions) {
                        exportRecordsForVersion(dataToken, cropId, recordInfo.collectUrl, version, timestamp, header);
                    }
                }
            }, "Record-Export");
        }
        // The thread is started before it is returned, so callers only join it; starting it again
        // would throw IllegalThreadStateException.
        exportThread.start();

        return exportThread;
    }

    @Override
    public Thread exportMediaForId(final String cropId) {
        // Media files are listed on the calling thread, so files added after this call wait for
        // the next sync.
        final List<MediaRecord> mediaRecords = MediaRecord.findMediaRecords(context, cropId);

        Thread exportThread;
        if (mediaRecords.isEmpty()) {
            Log.w(TAG, "No media to export");
            exportThread = new Thread();
        } else {
            exportThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final String dataToken = cropDB.retrieveDataToken(cropId);
                    final RecordInfo recordInfo = cropDB.retrieveRecordInfo(cropId);

                    // Files are uploaded one at a time, in list order.
                    for (MediaRecord mediaRecord : mediaRecords) {
                        exportMedia(dataToken, recordInfo, mediaRecord);
                    }
                }
            }, "Media-Export");
        }
        exportThread.start();

        return exportThread;
    }

    /**
     * Unsubscribing from the bus happens only here, when the object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregister from the event bus events
        eventBus.unregister(this);
    }

    /**
     * Runs for each RecordEvent on the bus. It looks up RecordInfo for the event's crop id, stores
     * a Record built from it, then increments the crop's count of traces to upload. A missing
     * statistics entry is only logged here, not created as in updateStatistics.
     */
    @Subscribe
    public void onSaveEvent(RecordEvent recordEvent) {
        // Retrieve record Information about the crop to insert data in the right DB
        RecordInfo recordInfo = cropDB.retrieveRecordInfo(recordEvent.id());
        // Insert the data
        Record record = new Record(recordInfo, recordEvent.id(), recordEvent.data(), recordEvent.timestamp());
        Log.v(TAG, "Saving new record: " + record);
        save(record);

        try {
            statsDB.incrementTracesToUpload(recordEvent.id());
        } catch (CropStatisticsNotFoundException e) {
            Log.e(TAG, "Unable to update traces to upload", e);
        }
    }

    @Subscribe
    public void onSyncEvent(final SyncEvent event) {
        final String cropId = event.id();
        Log.d(TAG, "Synchronizing Records for crop: " + cropId);

        // tryAcquire does not block, so a sync for a crop that is already exporting is dropped
        // with a warning rather than queued.
        final Semaphore exportSemaphore = getExportSemaphore(cropId);

        // Try to take the crop export semaphore, or notify the user that another export is
        // ongoing for this crop
        if (exportSemaphore.tryAcquire()) {
            // The export runs off the thread that posted the event.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Log.v(TAG, "Starting export thread (" + cropId + ")");

                    // Records and media export at the same time on their own threads, and this
                    // thread only waits for both.
                    Thread exportData = exportForId(cropId, event.timestamp(), event.header());
                    Thread exportMedia = exportMediaForId(cropId);

                    joinExport(exportData);
                    // Once both joins return, the permit is released and the next SyncEvent for
                    // this crop can start a new export.
                    joinExport(exportMedia);

                    // Release the semaphore once both export are ended
                    exportSemaphore.release();

                    Log.v(TAG, "Export semaphore released (" + cropId + ")");
                }
            }, SYNC_THREAD_NAME).start();
        } else {
            Log.w(TAG, "Another synchronization is occurring for id: " + cropId);
        }
    }

    @Override
    public void save(Record record) {
        // Writes straight to RecordDB; statistics are updated only by onSaveEvent, not here.
        recordDB.save(record);
    }
}
