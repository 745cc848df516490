package io.belvovan.sting.visualization;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.visualization.VisualizationDartSkel;
import io.belvovan.dart.visualization.VisualizationSeed;
import io.belvovan.sdk.core.crop.CropDB;
import io.belvovan.sdk.core.record.RecordInfo;
import io.belvovan.sdk.core.script.engine.rhino.FunctionExecutor;
import io.belvovan.sting.lib.Sensor;
import io.belvovan.sting.phone.R;
import io.belvovan.sting.visualization.storage.IVisualization;
import io.belvovan.sting.visualization.storage.Visualization;
import io.belvovan.sting.visualization.storage.VisualizationDB;

import java.util.EnumSet;

import org.mozilla.javascript.Function;

public final class VisualizationSting extends VisualizationDartSkel {

    public final static Sensor SENSOR_DESCRIPTION =
            new Sensor("Visualizations", "visualization", "Creates visualizations", R.drawable.aps_visualization);


    private VisualizationDB db;
    private CropDB cropDB;

    public VisualizationSting(EventBus bus, VisualizationDB db, CropDB cropDB) {
        super(bus, EnumSet.allOf(VisualizationSeed.class));
        this.db = db;
        this.cropDB = cropDB;
    }

    /**
     * Stores the callback as script source, tagged with this sting's id and the crop's current
     * version. Old visualizations of the crop are cleared before the create-or-update.
     */
    private IVisualization addVisualization(String title, Object initCallback, Visualization.ChartType type) {
        // Throws ClassCastException if initCallback is not a Rhino Function.
        String script = FunctionExecutor.decompile((Function) initCallback);
        String crop = getId();
        RecordInfo info = cropDB.retrieveRecordInfo(crop);
        // Read from the crop's record info, so every chart added in one run shares the same
        // version.
        db.removeCropOldVisualizations(crop, info.version);
        return db.createOrUpdateVisualization(crop, info.version, title, type, script);
    }

    @Override
    public IVisualization addBarChart(String title, Object initCallback) {
        return addVisualization(title, initCallback, Visualization.ChartType.BAR);
    }

    @Override
    public IVisualization addLineChart(String title, Object initCallback) {
        return addVisualization(title, initCallback, Visualization.ChartType.LINE);
    }

    @Override
    public IVisualization addMap(String title, Object initCallback) {
        return addVisualization(title, initCallback, Visualization.ChartType.MAP);
    }

    @Override
    public IVisualization addPieChart(String title, Object initCallback) {
        return addVisualization(title, initCallback, Visualization.ChartType.PIE);
    }
}
