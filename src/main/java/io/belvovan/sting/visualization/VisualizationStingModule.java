package io.belvovan.sting.visualization;

import com.sun.script.javascript.RhinoScriptEngine;

import io.belvovan.sdk.adapter.DatabaseHelper;
import io.belvovan.sdk.core.crop.CropDB;
import io.belvovan.sdk.core.crop.CropDatabase;
import io.belvovan.sdk.core.sting.InjectedStingPackage;
import io.belvovan.sdk.core.sting.StingComponent;
import io.belvovan.sdk.core.sting.StingFactory;
import io.belvovan.sting.lib.Sting;
import io.belvovan.sting.visualization.storage.VisualizationDB;
import io.belvovan.sting.visualization.storage.VisualizationDatabase;
import io.belvovan.sting.visualization.storage.VisualizationDatabaseHelper;

import java.util.Collections;
import java.util.List;

public class VisualizationStingModule extends InjectedStingPackage {
    private VisualizationDB visuDB(StingComponent component) {
        // Each call builds a new database object, so the manager and the sting each get their own.
        return new VisualizationDatabase(new VisualizationDatabaseHelper(component.context()));
    }

    private CropDB cropDB(StingComponent component) {
        return new CropDatabase(new DatabaseHelper(component.application()));
    }

    /**
     * Constructing the manager makes it VisualizationManager's static instance. The return value
     * is not kept, and other code reaches the manager through getInstance.
     */
    private VisualizationOperations initVisualizationManager(StingComponent component) {
        return new VisualizationManager(component.context(),
                new RhinoScriptEngine(), visuDB(component));
    }

    private Sting initVisualization(StingComponent component) {
        return new StingFactory("visualization") {
            @Override
            protected Sting init(StingComponent component) {
                return new VisualizationSting(component.bus(), visuDB(component),
                        cropDB(component));
            }
        }.getInstance(component);
    }

    @Override
    protected List<Sting> getInstances(StingComponent component) {
        // Called only for its side effect, which creates the manager before the sting is built.
        initVisualizationManager(component);
        return Collections.singletonList(initVisualization(component));
    }
}
