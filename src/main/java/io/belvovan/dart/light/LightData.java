/*
 * Holds one immutable snapshot of light readings and device details. Any field whose seed was not
 * requested stays null.
 */
package io.belvovan.dart.light;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.environment.SensorAccuracy;

public final class LightData extends DataImpl {

	public final Double luminosity, luminosityDelta;
	public final String vendor, model;
	public final Integer version;
	public final SensorAccuracy accuracy;

	public LightData(int seeds, Double luminosity, Double luminosityDelta, String vendor, String model, Integer version, SensorAccuracy accuracy) {
		// The seed mask passes to DataImpl, so the data records which fields were asked for.
		super(seeds);

		this.luminosity = luminosity;
		this.luminosityDelta = luminosityDelta;
		this.vendor = vendor;
		this.model = model;
		this.version = version;
		this.accuracy = accuracy;
	}

}
