package io.belvovan.sting.visualization.widget.map.tile;

import android.graphics.drawable.Drawable;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.modules.IFilesystemCache;

import java.util.List;
import java.util.Map;

/**
 * Serves the tiles that a data tile source draws, as they are asked for; nothing is cached.
 */
public class MapTileProvider extends MapTileProviderBase {
    private final IDataTileSource source;

    public MapTileProvider(IDataTileSource source) {
        super(source);
        this.source = source;
    }

    public void setData(List<Map<String, Object>> data) {
        source.setData(data);
    }

    @Override
    public Drawable getMapTile(MapTile tile) {
        return source.getDrawable(tile);
    }

    @Override
    public int getMinimumZoomLevel() {
        return source.getMinimumZoomLevel();
    }

    @Override
    public int getMaximumZoomLevel() {
        return source.getMaximumZoomLevel();
    }

    @Override
    public IFilesystemCache getTileWriter() {
        return null;
    }

    @Override
    public long getQueueSize() {
        return 0;
    }
}
