/*
 * Tile source that serves one blank 512-pixel bitmap for every tile at zoom levels 5 to 20 and
 * ignores any data it is given. The bitmap is a static field, so every instance shares whichever
 * one was created last. Tile names follow the pattern name/zoom/x/y; for example, zoom 12, x 2100,
 * y 1400 gives "DefaultTileSource/12/2100/1400".
 */
package io.belvovan.sting.visualization.widget.map.tile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;

public class DefaultTileSource implements IDataTileSource {

    private final static String TAG = "DefaultTileSource";
    private static Drawable noTile;
    private static int TILE_SIZE = 512;
    private static int MIN_ZOOM_LEVEL = 5;
    private static int MAX_ZOOM_LEVEL = 20;
    private Resources resources;

    public DefaultTileSource(Context context) {
        this.resources = context.getResources();
        // A new ARGB_8888 bitmap starts fully transparent, and each construction replaces the
        // shared one for all instances.
        noTile = new BitmapDrawable(this.resources, Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888));
    }

    @Override
    public String name() {
        return TAG;
    }

    public String getCopyrightNotice() {
        return "";
    }

    @Override
    public void setData(List<Map<String, Object>> data) {}

    @Override
    public Drawable getDrawable(String pURLEncodedFilename) throws BitmapTileSourceBase.LowMemoryException {
        return noTile;
    }

    @Override
    public Drawable getDrawable(InputStream inputStream) throws BitmapTileSourceBase.LowMemoryException {
        return noTile;
    }

    @Override
    public int getMaximumZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    @Override
    public int getMinimumZoomLevel() {
        return MIN_ZOOM_LEVEL;
    }

    @Override
    public String getTileRelativeFilenameString(final MapTile tile) {
        return TAG + "/" + tile.getZoomLevel() + "/" + tile.getX() + "/" + tile.getY();
    }

    @Override
    public int getTileSizePixels() {
        return TILE_SIZE;
    }

    /**
     * Always 0 for this source.
     */
    public int ordinal() {
        return 0;
    }

    @Override
    public Drawable getDrawable(MapTile aTile) {
        return noTile;
    }
}
