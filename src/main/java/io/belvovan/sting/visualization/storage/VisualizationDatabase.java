/*
 * Stores and looks up Visualization rows through one Ormlite DAO, which it gets from the helper
 * when it is built. Lookups filter on column-value maps, or a where builder for version ranges.
 * createOrUpdateVisualization acts as an upsert: it updates a row matched on crop id, version and
 * title, or creates one. Before a visualization is deleted, its data entries are cleared first. On
 * SQL failure, lookups return empty lists or not-found exceptions, single-row writes only log, and
 * removeCropOldVisualizations rethrows unchecked.
 */
package io.belvovan.sting.visualization.storage;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.stmt.QueryBuilder;

import io.belvovan.sting.visualization.exception.VisualizationNotFoundException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Visualization database implementation using Ormlite framework.
 */
public final class VisualizationDatabase implements VisualizationDB {

    /**
     * Android LogCat tag
     */
    private static final String TAG = "VisualizationDatabase";

    /**
     * Data access object for the Visualization
     */
    private Dao<Visualization, Integer> dao;

    /**
     * Creates a new database from a visualization database helper.
     *
     * @param databaseHelper database helper
     */
    public VisualizationDatabase(VisualizationDatabaseHelper databaseHelper) {
        // If the DAO cannot be obtained, the database cannot be built and the cause is rethrown
        // unchecked.
        try {
            dao = databaseHelper.getVisualizationDao();
        } catch (SQLException e) {
            Log.e(TAG, "Could not get daos " + e.getMessage(), e);
            throw new RuntimeException("Could not get daos", e);
        }
    }

    @Override
    public Visualization createOrUpdateVisualization(String cropId, Integer cropVersion, String title, Visualization.ChartType type, String initCallback) {
        Visualization visualization = null;
        try {
            HashMap<String, Object> whereFilters = new HashMap<>();
            whereFilters.put("cropId", cropId);
            whereFilters.put("title", title);
            whereFilters.put("cropVersion", cropVersion);
            List<Visualization> visualizations = dao.queryForFieldValues(whereFilters);
            if (visualizations.size() > 0) {
                visualization = visualizations.get(0);
                visualization.setType(type);
                visualization.setInitCallback(initCallback);
                dao.update(visualization);
            }
        } catch (SQLException ignored) {
        }
        // Reached both when nothing matched and when the lookup threw, since that exception is
        // swallowed above. Either way a new row is created.
        if (visualization == null) {
            try {
                visualization = new Visualization(cropId, cropVersion, title, type, initCallback);
                // Gives the new instance an empty entries collection before it is saved.
                // Visualization.store adds straight to entries, and would hit null on an instance
                // built with the public constructor.
                dao.assignEmptyForeignCollection(visualization, "entries");
                dao.create(visualization);
            } catch (SQLException e) {
                // The instance was assigned before create, so after this log it is still returned,
                // with no generated id.
                Log.e(TAG, String.format("Could not create or update visualization (crop: %s, title:%s, initCallback:%s)", cropId, title, initCallback), e);
            }
        }

        return visualization;
    }

    @Override
    public List<Visualization> getAllCropVisualizations(String cropId) {
        List<Visualization> result;
        try {
            // A failed query yields an empty list, the same result as a crop with no
            // visualizations.
            result = dao.queryForEq("cropId", cropId);
        } catch (SQLException ignored) {
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public List<Visualization> getCropVisualizations(String cropId, int cropVersion) {
        List<Visualization> visualizations;
        try {
            HashMap<String, Object> whereFilters = new HashMap<>();
            whereFilters.put("cropId", cropId);
            whereFilters.put("cropVersion", cropVersion);
            visualizations = dao.queryForFieldValues(whereFilters);
        } catch (SQLException ignored) {
            visualizations = new ArrayList<>();
        }
        return visualizations;
    }

    @Override
    public void removeCropOldVisualizations(String cropId, int cropVersion) {
        try {
            QueryBuilder<Visualization, Integer> visualizationQueryBuilder = dao.queryBuilder();
            // The comparison is strict. With cropVersion 3, rows at versions 1 and 2 of that crop
            // are picked, while version 3 and later are kept.
            visualizationQueryBuilder.where().eq("cropId", cropId).and().lt("cropVersion", cropVersion);
            List<Visualization> visualizations = visualizationQueryBuilder.query();
            for (Visualization visualization : visualizations) {
                // Clearing an Ormlite foreign collection also deletes those DataEntry rows from
                // their table. This happens before the parent rows go, so no entry is left
                // pointing at a deleted visualization.
                visualization.getDataEntries().clear();
            }
            dao.delete(visualizations);
        } catch (SQLException e) {
            // Unlike the single-row remove below, a failure here escapes as an unchecked
            // exception.
            throw new RuntimeException("Error removing older visualizations", e);
        }

    }

    @Override
    public void removeVisualization(Visualization visualization) {
        try {
            // Entries are deleted before their parent, as in removeCropOldVisualizations. If
            // either step fails, the error is only logged.
            visualization.getDataEntries().clear();
            dao.delete(visualization);
        } catch (SQLException e) {
            Log.e(TAG, String.format("Could not delete visualization (crop: %s, title:%s, initCallback:%s)", visualization.getCropId(),
                    visualization.getTitle(), visualization.getInitCallback()), e);
        }
    }

    @Override
    public Visualization retrieveVisualization(String cropId, Integer cropVersion, String title) throws VisualizationNotFoundException {
        Visualization visualization;
        try {
            HashMap<String, Object> whereFilters = new HashMap<>();
            whereFilters.put("cropId", cropId);
            whereFilters.put("title", title);
            whereFilters.put("cropVersion", cropVersion);
            List<Visualization> visualizations = dao.queryForFieldValues(whereFilters);
            if (visualizations.size() > 0) {
                visualization = visualizations.get(0);
            } else {
                throw new VisualizationNotFoundException(
                        String.format(Locale.ENGLISH, "Could not retrieve visualization cropId: %s, cropVersion: %d, title: %s", cropId, cropVersion, title)
                );
            }
        } catch (SQLException e) {
            // A database error is reported as not found, with the SQL cause kept so callers can
            // tell it apart.
            throw new VisualizationNotFoundException(
                    String.format(Locale.ENGLISH, "Could not retrieve visualization cropId: %s, cropVersion: %d, title: %s", cropId, cropVersion, title),
                    e
            );
        }
        return visualization;
    }

    @Override
    public Visualization retrieveVisualizationById(int id) throws VisualizationNotFoundException {
        Visualization visualization;
        try {
            // queryForId returns null when no row has this id, which is reported as not found.
            visualization = dao.queryForId(id);
            if (visualization == null) {
                throw new VisualizationNotFoundException(String.format(Locale.ENGLISH, "Could not retrieve visualization id: %d", id));
            }
        } catch (SQLException e) {
            throw new VisualizationNotFoundException(String.format(Locale.ENGLISH, "Could not retrieve visualization id: %d", id), e);
        }
        return visualization;
    }

    @Override
    public void updateVisualization(Visualization visualization) {
        try {
            // Updating the visualization writes only its own columns. updateAll then writes each
            // DataEntry in the collection back to its row.
            dao.update(visualization);
            ForeignCollection<DataEntry> dataEntries = visualization.getDataEntries();
            dataEntries.updateAll();
        } catch (SQLException e) {
            Log.e(TAG, String.format("Could not update visualization (crop: %s, title:%s, initCallback:%s)", visualization.getCropId(),
                    visualization.getTitle(), visualization.getInitCallback()), e);
        }
    }
}
