/*
 * Keeps per-crop usage counters in the CropUsage table, one row per slug, through the DAO from
 * DatabaseHelper. Every public method is synchronized on the instance, so read-change-write steps
 * cannot interleave through one object. SQL errors are logged and swallowed.
 */
package io.belvovan.sdk.core.statistics;

import android.util.Log;

import com.j256.ormlite.dao.Dao;

import io.belvovan.sdk.adapter.DatabaseHelper;
import io.belvovan.sdk.core.statistics.exception.CropStatisticsNotFoundException;
import io.belvovan.sdk.core.statistics.exception.CropUsageAlreadyExistsException;

import java.sql.SQLException;

/**
 * StatisticsDB on the CropUsage table.
 */
public class StatisticsDatabase implements StatisticsDB {
    private static final String TAG = "StatisticsDatabase";
    private final DatabaseHelper helper;

    public StatisticsDatabase(DatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public synchronized void add(String slug) throws CropUsageAlreadyExistsException {
        try {
            Dao<CropUsage, String> dao = helper.getCropUsageDao();
            if (dao.idExists(slug)) {
                throw new CropUsageAlreadyExistsException(slug);
            }
            dao.create(new CropUsage(slug));
        } catch (SQLException e) {
            Log.e(TAG, "Could not add statistics (crop: " + slug + ")", e);
        }
    }

    @Override
    public synchronized void delete(String slug) throws CropStatisticsNotFoundException {
        try {
            // deleteById returns the number of rows removed, so 0 means the slug had no row.
            if (helper.getCropUsageDao().deleteById(slug) == 0) {
                throw new CropStatisticsNotFoundException(slug);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not delete statistics (crop: " + slug + ")", e);
        }
    }

    @Override
    public synchronized void incrementTracesToUpload(String slug) throws CropStatisticsNotFoundException {
        CropUsage usage = retrieve(slug);
        usage.tracesToUpload++;
        update(usage);
    }

    @Override
    public synchronized void setTracesUploaded(String slug) throws CropStatisticsNotFoundException {
        CropUsage usage = retrieve(slug);
        // With 5 uploaded and 3 waiting, the row becomes 8 uploaded and 0 waiting.
        usage.tracesUploaded += usage.tracesToUpload;
        usage.tracesToUpload = 0;
        update(usage);
    }

    /**
     * @return the crop's counters
     */
    public synchronized CropUsage retrieve(String slug) throws CropStatisticsNotFoundException {
        CropUsage usage = null;
        try {
            usage = helper.getCropUsageDao().queryForId(slug);
        } catch (SQLException e) {
            Log.e(TAG, "Could not read statistics (crop: " + slug + ")", e);
        }
        if (usage == null) {
            throw new CropStatisticsNotFoundException(slug);
        }
        return usage;
    }

    /**
     * Not synchronized itself, since each caller already holds the lock. A failed write is only
     * logged, leaving the row as it was although the object passed in was changed.
     */
    private void update(CropUsage usage) {
        try {
            helper.getCropUsageDao().update(usage);
        } catch (SQLException e) {
            Log.e(TAG, "Could not update statistics (crop: " + usage.slug + ")", e);
        }
    }
}
