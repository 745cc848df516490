/*
 * Stores and queries Record rows through the ORMLite DAO, fetched from DatabaseHelper on every
 * call. Each method catches SQLException and logs it, then returns an empty list or does nothing,
 * so no failure reaches callers. Retrieval filters on crop and version, then applies an optional
 * creation-time bound and optional paging through the two private helpers. Both helpers act on the
 * same QueryBuilder before query runs.
 */
package io.belvovan.sdk.core.record;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import io.belvovan.sdk.adapter.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RecordDatabase implements RecordDB {

    private static final String TAG = "RecordDatabase";

    private static final String COLLECT_URL_KW = "collectUrl";
    /**
     * These strings are used as column names in the where clauses, so they must match the Record
     * field names that ORMLite maps.
     */
    private static final String CROP_ID_KW = "cropID";
    private static final String VERSION_KW = "version";
    private static final String CREATION_TIME_KW = "createdAt";

    private final DatabaseHelper dbHelper;

    public RecordDatabase(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    private void limitResults(QueryBuilder<Record, Integer> builder, long limitResult, long offsetPage)
            throws SQLException {
        // A negative limit or page turns paging off entirely. Otherwise the offset counts rows:
        // for example, limit 20 and page 3 skip 60 rows and return rows 61 to 80.
        if (limitResult >= 0 && offsetPage >= 0) {
            builder.limit(limitResult).offset(limitResult*offsetPage);
        }
    }

    private void limitTime(Where<Record, Integer> where, long upperBoundTime)
            throws SQLException {
        // A negative bound means no time filter. The bound is inclusive, so a createdAt equal to
        // it still matches. Because this appends with and(), the where clause must already hold a
        // condition.
        if (upperBoundTime >= 0) {
            where.and().le(CREATION_TIME_KW, upperBoundTime);
        }
    }

    @Override
    public void deleteAllForCrop(String cropID) {
        try {
            Dao<Record, Integer> recordDao = dbHelper.getRecordDao();
            DeleteBuilder<Record, Integer> deleteBuilder = recordDao.deleteBuilder();
            // The delete's WHERE comes from a query builder's where clause on cropID, so every row
            // of that crop is removed in one statement.
            deleteBuilder.setWhere(recordDao.queryBuilder()
                    .where()
                    .eq(CROP_ID_KW, cropID));
            recordDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Could not delete all records (id: " + cropID + "): " + e.getMessage(), e);
        }
    }

    @Override
    public void deleteAllFromIDs(Collection<Integer> ids) {
        try {
            Dao<Record, Integer> recordDao = dbHelper.getRecordDao();
            // The ids are passed straight to the DAO; an empty collection or unknown ids are
            // handled by the DAO, not here.
            recordDao.deleteIds(ids);
        } catch (SQLException e) {
            Log.e(TAG, "Could not delete all records: " + e.getMessage(), e);
        }
    }

    @Override
    public List<String> getAvailableIds() {
        final List<String> list = new ArrayList<>();
        try {
            // Selecting only cropID with distinct gives one partial Record per distinct crop, and
            // only its cropID field is read.
            final List<Record> results =
                    dbHelper.getRecordDao().queryBuilder().selectColumns(CROP_ID_KW).distinct()
                            .query();
            for (Record record : results) {
                list.add(record.cropID);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not get available ids: " + e.getMessage(), e);
        }
        return list;
    }

    @Override
    public List<Integer> getAvailableVersions(String cropID) {
        final List<Integer> list = new ArrayList<>();
        try {
            // Only the version column is selected with distinct, restricted to the given crop, so
            // each version appears once per crop.
            final List<Record> results =
                    dbHelper.getRecordDao()
                            .queryBuilder()
                            .selectColumns(VERSION_KW)
                            .distinct()
                            .where().eq(CROP_ID_KW, cropID)
                            .query();
            for (Record record : results) {
                list.add(record.version);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not get available ids: " + e.getMessage(), e);
        }
        return list;
    }

    @Override
    public List<Record> retrieveAllForCropAndVersion(String cropID, int version, long upperBoundTime,
            long limitResult, long offsetPage) {
        final ArrayList<Record> list = new ArrayList<>();
        List<Record> results;
        try {
            final QueryBuilder<Record, Integer> qb = dbHelper.getRecordDao().queryBuilder();
            // The crop and version conditions come first so that limitTime can chain its and()
            // onto them.
            final Where<Record, Integer> where = qb.where().eq(CROP_ID_KW, cropID).and().eq(VERSION_KW, version);
            limitTime(where, upperBoundTime);

            limitResults(qb, limitResult, offsetPage);

            results = qb.query();
        } catch (SQLException e) {
            Log.e(TAG, "Could not save record: " + e.getMessage(), e);
            // On failure the empty list created above is returned, so the result is never null.
            results = list;
        }
        return results;
    }

    @Override
    public void save(Record info) {
        try {
            // create inserts a new row, and the id field is generated by the database.
            dbHelper.getRecordDao().create(info);
        } catch (SQLException e) {
            Log.w(TAG, "Could not save record: " + e.getMessage(), e);
        }
    }
}
