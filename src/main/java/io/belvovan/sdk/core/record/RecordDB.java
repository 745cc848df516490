package io.belvovan.sdk.core.record;

import java.util.Collection;
import java.util.List;

/**
 * Storage for Record rows, keyed by crop ID.
 */
public interface RecordDB {

    /**
     * Delete all the records for the given cropID.
     *
     * @param cropID crop or record id
     */
    void deleteAllForCrop(String cropID);

    /**
     * Delete all the records via their IDs.
     *
     * @param ids to be deleted
     */
    void deleteAllFromIDs(Collection<Integer> ids);

    /**
     * Retrieve all distinct crop IDs existing in the Record data base.
     *
     * @return a {@link java.util.List} of {@link String} CropIDs.
     */
    List<String> getAvailableIds();

    /**
     * Returns the distinct version values found in the Record table.
     */
    List<Integer> getAvailableVersions(String cropID);

    /**
     * Retrieve any number of {@link io.belvovan.sdk.core.record.Record} from the way you want.
     *
     * @param cropID only retrieve records from this crop
     * @param version by specifying a version
     * @param upperBoundTime "createdAt" is old than this date
     * @param limitResult to specify the maximum number of results
     * @param offsetPage if 0, return the first page, etc.
     */
    List<Record> retrieveAllForCropAndVersion(String cropID, int version, long upperBoundTime,
                                              long limitResult, long offsetPage);

    /** Save a given {@link io.belvovan.sdk.core.record.Record} into the database. */
    void save(Record info);

}
