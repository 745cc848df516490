/*
 * Map view that shows data overlays built in the background. addHeatmapOverlay stores point data
 * under a legend in a concurrent map. redraw posts a runnable to the main thread that starts an
 * AsyncTask, which builds one tile overlay per stored entry off the main thread and then replaces
 * everything on the map with the result.
 */
package io.belvovan.sting.visualization.widget.map;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import io.belvovan.sting.visualization.widget.VisualizationWidget;
import io.belvovan.sting.visualization.widget.map.tile.DefaultTileSource;
import io.belvovan.sting.visualization.widget.map.tile.HeatmapTileSource;
import io.belvovan.sting.visualization.widget.map.tile.MapTileProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.TilesOverlay;

public class MapWidget extends MapView implements VisualizationWidget {

    private static final String TAG = "MapWidget";
    /**
     * Always this view; the inner classes reach the map through it.
     */
    private MapWidget mMapView;

    /**
     * Concurrent, so that the update task can read it while a script adds an overlay.
     */
    private Map<String, OverlayWrapper> overlayWrappers;

    /**
     * Starts as an unexecuted task, so the first status check sees PENDING, not RUNNING.
     */
    private UpdateTask updateTask;

    private Runnable updateTaskWrapper = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread. A redraw that arrives while a build is running is dropped,
            // not queued. A new task is created each time because an AsyncTask executes only once.
            if (updateTask.getStatus() != AsyncTask.Status.RUNNING) {
                updateTask = new UpdateTask();
                updateTask.execute();
            }
        }
    };

    private Handler handler;

    private class OverlayWrapper {
        OverlayType type;
        List<Map<String, Object>> entries;

        OverlayWrapper(OverlayType type, List<Map<String, Object>> entries) {
            this.type = type;
            this.entries = entries;
        }
    }

    private enum OverlayType {HEATMAP}

    private class UpdateTask extends AsyncTask<Void, Integer, FolderOverlay> {
        Context context;

        protected FolderOverlay buildOverlays(Void... params) {
            FolderOverlay overlayGroup = new FolderOverlay();
            // ConcurrentHashMap iteration does not throw when an overlay is added mid-loop, though
            // that overlay may not show until the next redraw.
            for (OverlayWrapper overlay : overlayWrappers.values()) {
                switch (overlay.type) {
                    case HEATMAP:
                        // A fresh tile provider is built for every overlay on each redraw.
                        MapTileProvider tileSource = new MapTileProvider(new HeatmapTileSource(context));
                        tileSource.setData(overlay.entries);
                        overlayGroup.add(new TilesOverlay(tileSource, context));
                        break;
                    default:
                }
            }
            return overlayGroup;
        }

        protected void showOverlays(FolderOverlay overlay) {
            // Clearing removes every overlay on the map, not just the ones from the last build.
            mMapView.getOverlayManager().clear();
            mMapView.getOverlayManager().add(overlay);
            mMapView.invalidate();
        }

        @Override
        protected FolderOverlay doInBackground(Void... params) {
            return buildOverlays(params);
        }

        @Override
        protected void onPostExecute(FolderOverlay overlay) {
            showOverlays(overlay);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the context is captured before
            // background work starts.
            context = mMapView.getContext();
        }
    }

    public MapWidget(Context context) {
        super(context);
        applyDefaultConfig();
    }

    public MapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultConfig();
    }

    private void applyDefaultConfig() {
        this.mMapView = this;
        // The base tiles are blank, so only the overlays show content.
        mMapView.setTileSource(new DefaultTileSource(getContext()));
        overlayWrappers = new ConcurrentHashMap<>();
        // Bound to the main looper so redraw can be called from any thread while the task still
        // starts on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        updateTask = new UpdateTask();
        mMapView.setMultiTouchControls(true);
        mMapView.getController().setCenter(new GeoPoint(50.60487, 3.14944));
        mMapView.getController().setZoom(15);
    }

    public void addHeatmapOverlay(String legend, List<Map<String, Object>> data) {
        Log.d(TAG, "addHeatmapOverlay");
        // The same legend replaces its earlier overlay, and the list is kept by reference and read
        // only when a build runs.
        overlayWrappers.put(legend, new OverlayWrapper(OverlayType.HEATMAP, data));
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Prevent the parent view from intercepting the touch events
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Allow ParentView to resume control
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:

        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void redraw() {
        handler.post(updateTaskWrapper);
    }
}
