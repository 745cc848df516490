package io.belvovan.sting.visualization.widget.map.tile;

import android.graphics.drawable.Drawable;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.ITileSource;

import java.util.List;
import java.util.Map;

/**
 * A source of map tiles drawn from data rather than fetched.
 */
public interface IDataTileSource extends ITileSource {

    void setData(List<Map<String, Object>> data);

    /**
     * @return the tile drawn from the data, or null where it has nothing to show
     */
    Drawable getDrawable(MapTile tile);
}
