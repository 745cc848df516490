package io.belvovan.sting.visualization;

import android.content.Context;

import io.belvovan.sdk.core.store.Crop;
import io.belvovan.sting.visualization.widget.VisualizationView;

import java.util.List;

import org.osmdroid.tileprovider.tilesource.ITileSource;

/**
 * Builds the views for a crop's visualizations and sets the tile source used by maps built
 * afterwards.
 */
public interface VisualizationOperations {
    List<VisualizationView> getCropVisualizations(Context ctx, Crop crop);
    void setMapTileSource(ITileSource source);
}
