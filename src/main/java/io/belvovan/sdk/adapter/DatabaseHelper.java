/*
 * Opens the SDK's SQLite file through ORMLite and gives out one DAO per stored type. Crops,
 * exception reports and crop usage are keyed by String, and records and exception entries by
 * Integer. On a device with no file yet, the open helper calls onCreate, which builds all five
 * tables in a fixed order. On a file with a lower stored version it calls onUpgrade instead. Every
 * getter may throw SQLException, which callers catch around their DAO use.
 */
package io.belvovan.sdk.adapter;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import io.belvovan.sdk.core.crop.PersistedCrop;
import io.belvovan.sdk.core.record.Record;
import io.belvovan.sdk.core.script.exceptionReport.PersistedExceptionReport;
import io.belvovan.sdk.core.statistics.CropUsage;

import java.sql.SQLException;

/**
 * Sqlite database helper using Ormlite framework for the SDK's tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DBHelper";
    private static final String DATABASE_NAME = "belvovan.sqlite";
    /**
     * Stored in the file; raising it makes the helper call onUpgrade once on devices that hold a
     * file with the older number.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Application application) {
        // A null cursor factory means the platform's default cursors are used.
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public Dao<PersistedCrop, String> getCropDao() throws SQLException {
        return getDao(PersistedCrop.class);
    }

    public Dao<Record, Integer> getRecordDao() throws SQLException {
        return getDao(Record.class);
    }

    public Dao<PersistedExceptionReport, String> getExceptionReportDao() throws SQLException {
        return getDao(PersistedExceptionReport.class);
    }

    public Dao<PersistedExceptionReport.PersistedExceptionEntry, Integer> getExceptionEntryDao() throws SQLException {
        return getDao(PersistedExceptionReport.PersistedExceptionEntry.class);
    }

    public Dao<CropUsage, String> getCropUsageDao() throws SQLException {
        return getDao(CropUsage.class);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.i(TAG, "Create new database");
            TableUtils.createTable(connectionSource, PersistedCrop.class);
            TableUtils.createTable(connectionSource, Record.class);
            TableUtils.createTable(connectionSource, PersistedExceptionReport.class);
            TableUtils.createTable(connectionSource, PersistedExceptionReport.PersistedExceptionEntry.class);
            TableUtils.createTable(connectionSource, CropUsage.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // Rethrown unchecked because onCreate cannot declare SQLException, so opening the
            // database fails instead of going on without its tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int currentVersion, int latestVersion) {
        // Only logs the two versions; no table is created, altered or dropped here.
        Log.i(TAG, "Upgrading database from " + currentVersion + " to " + latestVersion);
    }
}
