package io.belvovan.sting.visualization.storage;

import io.belvovan.sting.visualization.exception.VisualizationNotFoundException;

import java.util.List;

/**
 * Visualization database.
 * <p/>
 * This interface tells what operation are possible with the database to manage visualization instances.
 */
public interface VisualizationDB {

    /**
     * Creates a new visualization if it does not exist, otherwise updates it with a new type and callback.
     *
     * @param cropId    crop id
     * @param cropVersion crop version
     * @param title     visualization title
     * @param type      visualization type
     * @param callback  visualization initialization callback
     * @return the created or updated visualization instance
     */
    Visualization createOrUpdateVisualization(String cropId, Integer cropVersion, String title, Visualization.ChartType type,
                                              String callback);

    /**
     * Gets all visualizations of a crop.
     *
     * @param cropId crop id
     * @return list of visualizations
     */
    List<Visualization> getAllCropVisualizations(String cropId);

    /**
     * Gets all visualizations from a crop version.
     *
     * @param cropId     crop id
     * @param cropVersion crop version
     * @return linked visualizations
     */
    List<Visualization> getCropVisualizations(String cropId, int cropVersion);

    /**
     * Remove visualizations linked to older versions of a crop.
     *
     * @param cropId      active crop id
     * @param cropVersion active crop version
     */
    void removeCropOldVisualizations(String cropId, int cropVersion);

    /**
     * Remove a visualization.
     *
     * @param visualization visualization instance
     */
    void removeVisualization(Visualization visualization);

    /**
     * Retrieve a visualization given its title, crop, and version.
     *
     * @param cropId      crop ID
     * @param cropVersion crop version
     * @param title       user defined title
     * @return the visualization if any
     * @throws VisualizationNotFoundException
     */
    Visualization retrieveVisualization(String cropId, Integer cropVersion, String title) throws VisualizationNotFoundException;

    /**
     * Gets a visualization identified by its ID.
     *
     * @param id visualization id
     * @return the visualization
     * @throws VisualizationNotFoundException
     */
    Visualization retrieveVisualizationById(int id) throws VisualizationNotFoundException;

    /**
     * Update a visualization with new data entries.
     *
     * @param visualization updated visualization
     */
    void updateVisualization(Visualization visualization);
}
