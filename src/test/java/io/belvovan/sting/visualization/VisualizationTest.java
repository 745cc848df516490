/*
 * Robolectric tests that start a local hive server, sign a user in through the SDK with the
 * visualization sting, and check what the crop "street-noise" shows. They cover its four charts
 * built from stored data, the heatmap tiles under its map, and the error shown instead of charts
 * whose script sets a bad colour or data shape. Each test gets its own server and SDK from
 * start(), and stop() shuts the server down. showCharts() installs and starts the crop and indexes
 * its views by their title text. One test checks the string x-axis formatter directly and uses no
 * crop.
 */
package io.belvovan.sting.visualization;

import static io.belvovan.sdk.Calls.done;
import static io.belvovan.sdk.Calls.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import hive.HiveServer;

import io.belvovan.dart.visualization.VisualizationDart;
import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.core.sting.StingsUnderTest;
import io.belvovan.sdk.core.store.Crop;
import io.belvovan.sting.visualization.widget.BarChartWidget;
import io.belvovan.sting.visualization.widget.LineChartWidget;
import io.belvovan.sting.visualization.widget.PieChartWidget;
import io.belvovan.sting.visualization.widget.VisualizationView;
import io.belvovan.sting.visualization.widget.VisualizationWidget;
import io.belvovan.sting.visualization.widget.data.ChartDataSet;
import io.belvovan.sting.visualization.widget.data.ChartPoint;
import io.belvovan.sting.visualization.widget.formatter.XAxisFormatter;
import io.belvovan.sting.visualization.widget.map.MapWidget;
import io.belvovan.sting.visualization.widget.map.tile.MapTileProvider;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.TilesOverlay;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A crop's charts and map, as the app shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtonsController.class)
public class VisualizationTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private HiveServer hive;
    private BELVOVAN.Sdk sdk;

    @Before
    public void start() throws Exception {
        hive = new HiveServer(0, "sdk-key", "access-key", "bee-app");
        // The SDK is pointed at the server's URL with the same keys the server was made with, and
        // it is given the visualization sting module.
        sdk = new BELVOVAN(application, new SdkConfigurationModule(hive.url(), "sdk-key", "access-key", "bee-app"),
                new VisualizationStingModule()).sdk();
        // Creating the bee has to finish before the login, and done() waits for each callback's
        // answer, so start() returns with a signed-in user.
        done(cb -> sdk.bee().createBee("ann@example.org", "secret", cb));
        done(cb -> sdk.bee().login("ann@example.org", "secret", cb));
    }

    @After
    public void stop() {
        // Runs after each test, so every test starts from a fresh server.
        hive.stop();
    }

    private Map<String, VisualizationView> showCharts() throws Exception {
        Crop crop = done(cb -> sdk.crops().installOrUpdate("street-noise", cb));
        done(cb -> sdk.crops().start(crop, cb));
        List<VisualizationView> views = VisualizationManager.getInstance().getCropVisualizations(application, crop);
        // Titles are the keys, so two views with the same title would keep only the last one, and
        // the size assertions count distinct titles.
        Map<String, VisualizationView> byTitle = new HashMap<>();
        for (VisualizationView view : views) {
            String title = ((android.widget.TextView) view.findViewById(R.id.chart_title)).getText().toString();
            byTitle.put(title, view);
        }
        return byTitle;
    }

    @Test
    public void theChartsOfACropAreDrawnFromWhatItStored() throws Exception {
        Map<String, VisualizationView> views = showCharts();
        assertEquals(4, views.size());
        BarChartWidget bars = (BarChartWidget) views.get("Noise by street").getVisualizationWidget();
        // The widget's data can still be missing when the views are returned, so the test polls
        // with until() rather than reading it at once.
        until("the bars are built", () -> bars.getBarData() != null && bars.getBarData().getDataSetCount() == 1);
        assertEquals(2, bars.getBarData().getDataSets().get(0).getEntryCount());
        assertEquals(62f, bars.getBarData().getYMax(), 0);
        // With the streets as the x-axis labels, x value 1 is the second street, "Mill".
        assertEquals("the streets are the x axis, in order", "Mill",
                bars.getXAxis().getValueFormatter().getFormattedValue(1f, bars.getXAxis()));

        LineChartWidget line = (LineChartWidget) views.get("Noise along the walk").getVisualizationWidget();
        until("the line is built", () -> line.getLineData() != null && line.getLineData().getDataSetCount() == 1);
        PieChartWidget pie = (PieChartWidget) views.get("Share of the noise").getVisualizationWidget();
        until("the pie is built", () -> pie.getData() != null && pie.getData().getDataSet() != null);
        assertEquals("Main", pie.getData().getDataSet().getValues().get(0).getLabel());
    }

    @Test
    public void aStringAxisPlacesNumericXValuesInTheirOrder() {
        // The points are added with x 3.0 before 1.0. The string axis places x values in their
        // order, so 1.0 gets position 0 and 3.0 gets position 1, while the label stays the value's
        // text, "3.0".
        ChartDataSet set = new ChartDataSet("noise");
        set.add(new ChartPoint(3.0, 48));
        set.add(new ChartPoint(1.0, 62));
        XAxisFormatter axis = new XAxisFormatter("STRING_FORMAT", java.util.Collections.singletonList(set));
        assertEquals(0f, axis.getValue(1.0), 0);
        assertEquals(1f, axis.getValue(3.0), 0);
        assertEquals("3.0", axis.getLabel(3.0));
    }

    @Test
    public void theMapShowsAHeatmapOfTheStoredPoints() throws Exception {
        MapWidget map = (MapWidget) showCharts().get("Noise map").getVisualizationWidget();
        until("the heatmap is laid over the map", () -> map.getOverlayManager().size() == 1);
        // The only overlay is a folder whose first item is the heatmap's tiles overlay.
        TilesOverlay heatmap = (TilesOverlay) ((FolderOverlay) map.getOverlayManager().get(0)).getItems().get(0);
        // osmdroid keeps the overlay's tile provider in a private field, so reflection is used to
        // reach the MapTileProvider that draws the heatmap tiles.
        Field provider = TilesOverlay.class.getDeclaredField("mTileProvider");
        provider.setAccessible(true);
        MapTileProvider tiles = (MapTileProvider) provider.get(heatmap);

        // At zoom 15, the stored points lie in tile (16670, 11026); the tile beside it is empty.
        Bitmap tile = ((BitmapDrawable) tiles.getMapTile(new MapTile(15, 16670, 11026))).getBitmap();
        // Counts pixels that are not 0, that is, not fully transparent black; any drawn point
        // makes the count positive.
        int colored = 0;
        for (int y = 0; y < tile.getHeight(); y++) {
            for (int x = 0; x < tile.getWidth(); x++) {
                colored += tile.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue("the points are drawn", colored > 0);
        // A tile with no points in it gives null rather than an empty bitmap.
        assertEquals(null, tiles.getMapTile(new MapTile(15, 16600, 11026)));
    }

    @Test
    public void aBadColourOrDataShapeShowsTheChartsError() throws Exception {
        Crop crop = done(cb -> sdk.crops().installOrUpdate("street-noise", cb));
        done(cb -> sdk.crops().start(crop, cb));
        // Rhino turns the JavaScript source into function objects, which are handed to the sting
        // as the charts' functions of (widget, entries).
        javax.script.ScriptEngine engine = new com.sun.script.javascript.RhinoScriptEngine();
        // The crop's script adds these, as its own proxy of the sting.
        VisualizationDart vis = (VisualizationDart) new StingsUnderTest(application, new VisualizationStingModule())
                .manager.require("visualization", "street-noise");
        // 'rouge' is not a colour value, and [1, 2] is a plain list of numbers; both are expected
        // to make their chart fail.
        vis.addBarChart("Bad colour", engine.eval("(function (widget, entries) { widget.setColors({noise: 'rouge'}); })"));
        vis.addLineChart("Bad shape", engine.eval("(function (widget, entries) { widget.setData([1, 2]); })"));

        // The crop's own charts must still build. Only the two titles starting with "Bad" have to
        // show their error view and have no widget.
        List<VisualizationView> views = VisualizationManager.getInstance().getCropVisualizations(application, crop);
        for (VisualizationView view : views) {
            String title = ((android.widget.TextView) view.findViewById(R.id.chart_title)).getText().toString();
            if (title.startsWith("Bad")) {
                View error = view.findViewById(R.id.chart_error);
                until(title + " shows its error", () -> error.getVisibility() == View.VISIBLE);
                assertEquals(null, view.getVisualizationWidget());
            } else {
                VisualizationWidget widget = view.getVisualizationWidget();
                assertNotNull(title, widget);
            }
        }
    }
}
