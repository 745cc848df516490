/*
 * Base class for visualization darts. Both constructors register the VisualizationDart interface
 * with the DartImpl parent, using either every VisualizationSeed or a seed set the caller gives.
 */
package io.belvovan.dart.visualization;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;

import java.util.EnumSet;
import java.util.Set;

public abstract class VisualizationDartSkel extends DartImpl<VisualizationData> implements VisualizationDart {
	private final EventBus bus;
	
	protected VisualizationDartSkel(EventBus bus) {
		super(VisualizationDart.class, EnumSet.allOf(VisualizationSeed.class));
		this.bus = bus;
	}
	
	protected VisualizationDartSkel(EventBus bus, Set<? extends Seed> seeds) {
		super(VisualizationDart.class, seeds);
		this.bus = bus;
	}

	/**
	 * Ignores the seeds mask and always returns a new, empty VisualizationData.
	 */
	@Override
	public VisualizationData map(int seeds) {
		return new VisualizationData();
	}
	
	@Override
	public void stop() {
	
	}
}
