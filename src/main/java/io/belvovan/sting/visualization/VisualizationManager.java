package io.belvovan.sting.visualization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;

import io.belvovan.sdk.core.script.engine.rhino.FunctionExecutor;
import io.belvovan.sdk.core.script.exceptionReport.ScriptExecutionException;
import io.belvovan.sdk.core.store.Crop;
import io.belvovan.sting.visualization.exception.VisualizationNotFoundException;
import io.belvovan.sting.visualization.storage.Visualization;
import io.belvovan.sting.visualization.storage.VisualizationDB;
import io.belvovan.sting.visualization.widget.BarChartWidget;
import io.belvovan.sting.visualization.widget.LineChartWidget;
import io.belvovan.sting.visualization.widget.PieChartWidget;
import io.belvovan.sting.visualization.widget.VisualizationView;
import io.belvovan.sting.visualization.widget.VisualizationWidget;
import io.belvovan.sting.visualization.widget.map.MapWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.osmdroid.tileprovider.tilesource.ITileSource;

/**
 * Keeps one view and one init task per visualization id in static maps. The most recently
 * constructed manager is reachable through getInstance.
 */
@SuppressLint("UseSparseArrays")
public final class VisualizationManager implements VisualizationOperations{

    private static final String TAG = "VisualizationManager";

    /**
     * Replaced by each constructor call. The static updateWidget methods do nothing until a
     * manager exists.
     */
    private static VisualizationManager instance;
    /**
     * Created once and then reused by later managers, so views from earlier loads stay reachable
     * by id.
     */
    private static HashMap<Integer, VisualizationView> staticVisualizations;
    private static HashMap<Integer, InitCallbackTask> staticTasks;

    private ScriptEngine engine;
    private VisualizationDB visDB;
    private ITileSource tileSource;

    public VisualizationManager(Context ctx, ScriptEngine engine, VisualizationDB visdb) {
        this.engine = engine;
        this.visDB = visdb;
        org.osmdroid.config.Configuration.getInstance().setOsmdroidTileCache(ctx.getCacheDir());
        org.osmdroid.config.Configuration.getInstance().setUserAgentValue("io.belvovan.sting.visualization");
        instance = this;
        if (staticVisualizations == null) {
            staticVisualizations = new HashMap<>();
        }
        if (staticTasks == null) {
            staticTasks = new HashMap<>();
        }
    }


    /**
     * Requires a task already stored for this id; loadVisualization stores one before its first
     * call. An AsyncTask can execute only once, so a fresh task is started each time.
     */
    private void executeInitCallback(int visualizationId) {
        InitCallbackTask task = staticTasks.get(visualizationId);
        // A running task is left alone, so one visualization's callback never runs twice at once.
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            task = new InitCallbackTask(visualizationId);
            staticTasks.put(visualizationId, task);
            task.execute();
        }
        /* Else already running */
    }

    public static VisualizationManager getInstance() {
        return instance;
    }


    /**
     * Only visualizations matching the crop's slug and its current version.
     */
    private List<Visualization> getVisualizationList(Crop crop) {
        return this.visDB.getCropVisualizations(crop.getSlug(), crop.getVersion());
    }

    /**
     * Builds the view for the chart type, registers it by id and starts its init callback. The
     * callback's result shows up later on the view and is not thrown from here.
     */
    private VisualizationView loadVisualization(Context context, Visualization vis)
            throws VisualizationNotFoundException, ScriptExecutionException, ScriptException {
        VisualizationWidget visualizationWidget;
        VisualizationView visualizationView = new VisualizationView(context);

        switch (vis.getType()) {
            case BAR:
                visualizationWidget = new BarChartWidget(context);
                break;
            case PIE:
                visualizationWidget = new PieChartWidget(context);
                break;
            case LINE:
                visualizationWidget = new LineChartWidget(context);
                break;
            case MAP:
                visualizationWidget = new MapWidget(context);
                // A tile source reaches only maps built after setMapTileSource was called.
                if (tileSource != null) {
                    ((MapWidget) visualizationWidget).setTileSource(tileSource);
                }
                break;
            default:
                throw new VisualizationNotFoundException("Unknown visualization chart type " + vis.toString());

        }
        visualizationView.setVisualizationWidget(visualizationWidget);
        visualizationView.setTitle(vis.getTitle());
        // Must come before the task is created, because the task constructor reads the view from
        // this map.
        staticVisualizations.put(vis.getId(), visualizationView);
        // Seeds an entry so executeInitCallback has a non-null task to check. Loading the same id
        // again replaces both the view and the task.
        staticTasks.put(vis.getId(), new InitCallbackTask(vis.getId()));
        executeInitCallback(vis.getId());
        return visualizationView;
    }

    @Override
    public List<VisualizationView> getCropVisualizations(Context context, Crop crop) {
        List<Visualization> visualizations;
        VisualizationView vis;
        List<VisualizationView> list;

        visualizations = getVisualizationList(crop);
        list = new ArrayList<>();
        // A visualization that fails to load is logged and left out, and the rest are still
        // returned.
        for (Visualization visualization : visualizations) {
            try {
                vis = loadVisualization(context, visualization);
                list.add(vis);
            }
            catch (ScriptExecutionException | ScriptException e) {
                Log.e(TAG, "Error executing initCallback from cropId: " + visualization.getCropId() +
                    " visualization: '" + visualization.getTitle() + "'", e);
            } catch (VisualizationNotFoundException e) {
                Log.e(TAG, "Error loading visualization from cropId: " + visualization.getCropId() +
                        " visualization: '" + visualization.getTitle() + "'", e);
            }
        }
        return list;
    }

    /*
     * Runs a visualization's init callback in the background, then redraws its view
     * or shows an error.
     */
    private class InitCallbackTask extends AsyncTask<Void, Void, Boolean> {
        VisualizationWidget widget;
        int visualizationId;
        VisualizationView view;

        /**
         * The view must already be registered for this id; otherwise the lookup yields null and
         * reading its widget throws.
         */
        InitCallbackTask(int visualizationId) {
            this.visualizationId = visualizationId;
            this.view = VisualizationManager.staticVisualizations.get(visualizationId);
            this.widget = view.getVisualizationWidget();
        }

        protected Boolean runInitCallback(Void[] params) {
            ArrayList<Map<String, Object>> entries;
            FunctionExecutor executor;
            Visualization vis;

            try {
                vis = visDB.retrieveVisualizationById(this.visualizationId);
            } catch (VisualizationNotFoundException e) {
                Log.e(TAG, "Error retrieving visualization id:" + this.visualizationId, e);
                // False makes showResult show an error on the view instead of redrawing it.
                return false;
            }

            executor = new FunctionExecutor(engine, vis.getInitCallback());
            entries = vis.getEntries();
            try {
                executor.execute(10000, widget, entries);
            } catch (ScriptExecutionException | ScriptException e) {
                Log.e(TAG, "Error executing initCallback from cropId: " + vis.getCropId() +
                        " visualization: '" + vis.getTitle() + "'", e);
                return false;
            }
            return true;
        }

        protected void showResult(Boolean result) {
            if (result) {
                this.view.redraw();
            }
            else {
                this.view.showError();
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the main thread. The result reaches showResult through onPostExecute on the
            // main thread, so view changes stay there.
            return runInitCallback(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

    }

    /**
     * Re-runs the init callback for a stored visualization, only when its widget passes the
     * ViewCompat check. Unknown ids and a missing manager are ignored.
     */
    public static void updateWidget(Visualization vis) {
        VisualizationView view;
        VisualizationWidget widget;

        if (instance != null) {
            view = staticVisualizations.get(vis.getId());
            if (view == null) {
                return;
            }
            widget = view.getVisualizationWidget();
            if (widget != null && ViewCompat.isAttachedToWindow((View) widget)) {
                instance.executeInitCallback(vis.getId());
            }
        }
    }

    /*
     * Re-runs the init callback of the visualization shown in the given view.
     */
    public static void updateWidget(VisualizationView view) {
        VisualizationWidget widget;

        if (instance != null) {
            widget = view.getVisualizationWidget();
            if (widget != null && ViewCompat.isAttachedToWindow((View) widget)) {
                // Matches the view by identity, not equals. A view that is not in the map is
                // ignored.
                for (Map.Entry<Integer, VisualizationView> pair : staticVisualizations.entrySet()) {
                    if (pair.getValue() == view) {
                        instance.executeInitCallback(pair.getKey());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void setMapTileSource(ITileSource source) {
        // Affects only maps built by later loadVisualization calls. Views that already exist keep
        // their tile source.
        this.tileSource = source;
    }
}
