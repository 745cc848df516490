package io.belvovan.sting.visualization.widget.map.tile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.quadtree.PointQuadTree;

import org.osmdroid.tileprovider.MapTile;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Draws a heatmap of points, each a map with a latitude, a longitude and an optional value
 * (weight 1 by default): every point spreads its value around it, and the sums are coloured from
 * transparent green where they are low to opaque red where they are highest.
 */
public class HeatmapTileSource implements IDataTileSource {
    private static final String NAME = "HeatmapTileSource";
    private static final int TILE_SIZE = 256;
    /** How far, in pixels, a point spreads its value. */
    private static final int RADIUS = 20;
    private static final int MIN_ZOOM_LEVEL = 5;
    private static final int MAX_ZOOM_LEVEL = 20;

    private final Resources resources;
    private PointQuadTree<HeatmapPoint> points = new PointQuadTree<>(0, 1, 0, 1);
    private double maxValue;

    public HeatmapTileSource(Context context) {
        this.resources = context.getResources();
    }

    @Override
    public void setData(List<Map<String, Object>> data) {
        PointQuadTree<HeatmapPoint> tree = new PointQuadTree<>(0, 1, 0, 1);
        double max = 0;
        for (Map<String, Object> entry : data) {
            Object latitude = entry.get("latitude");
            Object longitude = entry.get("longitude");
            if (latitude instanceof Number && longitude instanceof Number) {
                Object value = entry.get("value");
                double weight = value instanceof Number ? ((Number) value).doubleValue() : 1;
                tree.add(new HeatmapPoint(((Number) latitude).doubleValue(), ((Number) longitude).doubleValue(), weight));
                max = Math.max(max, weight);
            }
        }
        points = tree;
        maxValue = max;
    }

    @Override
    public Drawable getDrawable(MapTile tile) {
        double tiles = 1 << tile.getZoomLevel();
        double pixel = 1 / tiles / TILE_SIZE;
        double minX = tile.getX() / tiles - RADIUS * pixel;
        double minY = tile.getY() / tiles - RADIUS * pixel;
        Collection<HeatmapPoint> near = points.search(new Bounds(minX, minX + (TILE_SIZE + 2 * RADIUS) * pixel,
                minY, minY + (TILE_SIZE + 2 * RADIUS) * pixel));
        if (near.isEmpty()) {
            return null;
        }
        double[] intensity = new double[TILE_SIZE * TILE_SIZE];
        for (HeatmapPoint point : near) {
            int px = (int) ((point.getPoint().x - tile.getX() / tiles) / pixel);
            int py = (int) ((point.getPoint().y - tile.getY() / tiles) / pixel);
            for (int y = Math.max(0, py - RADIUS); y < Math.min(TILE_SIZE, py + RADIUS); y++) {
                for (int x = Math.max(0, px - RADIUS); x < Math.min(TILE_SIZE, px + RADIUS); x++) {
                    double distance = Math.hypot(x - px, y - py) / RADIUS;
                    if (distance < 1) {
                        intensity[y * TILE_SIZE + x] += point.getValue() * (1 - distance);
                    }
                }
            }
        }
        int[] colors = new int[intensity.length];
        for (int i = 0; i < intensity.length; i++) {
            colors[i] = color(Math.min(1, intensity[i] / maxValue));
        }
        return new BitmapDrawable(resources, Bitmap.createBitmap(colors, TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888));
    }

    /**
     * Green to yellow to red as the level rises, and more opaque.
     */
    private static int color(double level) {
        if (level <= 0) {
            return Color.TRANSPARENT;
        }
        int red = (int) (255 * Math.min(1, 2 * level));
        int green = (int) (255 * Math.min(1, 2 * (1 - level)));
        return Color.argb((int) (80 + 175 * level), red, green, 0);
    }

    @Override
    public Drawable getDrawable(String filename) {
        return null;
    }

    @Override
    public Drawable getDrawable(InputStream stream) {
        return null;
    }

    @Override
    public int ordinal() {
        return 0;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String getTileRelativeFilenameString(MapTile tile) {
        return NAME + "/" + tile.getZoomLevel() + "/" + tile.getX() + "/" + tile.getY();
    }

    @Override
    public int getMinimumZoomLevel() {
        return MIN_ZOOM_LEVEL;
    }

    @Override
    public int getMaximumZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    @Override
    public int getTileSizePixels() {
        return TILE_SIZE;
    }

    @Override
    public String getCopyrightNotice() {
        return "";
    }
}
