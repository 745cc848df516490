package io.belvovan.sting.visualization.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Sqlite database helper using Ormlite framework for the visualization service.
 */
public final class VisualizationDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Android logcat tag.
     */
    private static final String TAG = "DBHelper-Vis";

    /**
     * Database name
     */
    private static final String DATABASE_NAME = "belvovan_vis.sqlite";

    /**
     * Database version
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * DAO of the data entry extracted to manipulate the database tables.
     */
    private Dao<DataEntry, Integer> dataEntryDao;

    /**
     * DataAccessObject of the visualization extracted to manipulate the database tables.
     */
    private Dao<Visualization, Integer> visualizationDao;

    /**
     * Creates a database helper from the context in order to access to database queries.
     *
     * @param context application context
     */
    public VisualizationDatabaseHelper(Context context) {
        // The null cursor factory selects the default; raising DATABASE_VERSION is what triggers
        // onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Gets a DAO for the data entry.
     *
     * @return DAO
     * @throws SQLException
     */
    public Dao<DataEntry, Integer> getDataEntryDao() throws SQLException {
        // The DAO is cached on the helper so repeated calls reuse one instance.
        if (dataEntryDao == null) {
            dataEntryDao = getDao(DataEntry.class);
        }
        return dataEntryDao;
    }

    /**
     * Gets a DAO for the visualization.
     *
     * @return DAO
     * @throws SQLException
     */
    public Dao<Visualization, Integer> getVisualizationDao() throws SQLException {
        if (visualizationDao == null) {
            visualizationDao = getDao(Visualization.class);
        }
        return visualizationDao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.i(TAG, "Create new database");
            // Visualization is created before DataEntry, whose rows reference it.
            TableUtils.createTable(connectionSource, Visualization.class);
            TableUtils.createTable(connectionSource, DataEntry.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // Rethrown so the helper does not go on with a database missing its tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int currentVersion, int latestVersion) {
        // Only logs: no schema change is applied, so raising DATABASE_VERSION alone leaves
        // existing tables as they are.
        Log.i(TAG, "Upgrading database from " + currentVersion + " to " + latestVersion);
    }

}
