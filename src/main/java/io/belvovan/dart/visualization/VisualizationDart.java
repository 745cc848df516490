/*
 * Declares the visualization dart under the name "visualization". Each add method takes an id and
 * an untyped options object, and returns an IVisualization.
 */
package io.belvovan.dart.visualization;

import io.belvovan.dart.api.Dart;
import io.belvovan.sting.visualization.storage.IVisualization;

public interface VisualizationDart extends Dart<VisualizationData> {
	public static final String NAME = "visualization";
	
	public IVisualization addBarChart(String id, Object options);
	public IVisualization addLineChart(String id, Object options);
	public IVisualization addMap(String id, Object options);
	public IVisualization addPieChart(String id, Object options);
}
