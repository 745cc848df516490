/*
 * A data record with no fields; it passes a seed mask of 0 to DataImpl.
 */
package io.belvovan.dart.visualization;

import io.belvovan.dart.lib.DataImpl;

public final class VisualizationData extends DataImpl {

	public VisualizationData() {
		super(0);
	}
	
}
