/*
 * Holds one immutable snapshot of pressure readings and sensor details built by map(). Any field
 * whose seed bit was not requested is null, and the seeds mask itself goes to DataImpl.
 */
package io.belvovan.dart.pressure;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.environment.SensorAccuracy;

public final class PressureData extends DataImpl {
	public final Double pressure;
	public final Double pressureDelta;
	public final String vendor;
	public final String model;
	public final Integer version;
	public final SensorAccuracy accuracy;

	public PressureData(int seeds, Double pressure, Double pressureDelta, String vendor, String model, Integer version, SensorAccuracy accuracy) {
		super(seeds);
		this.pressure = pressure;
		this.pressureDelta = pressureDelta;
		this.vendor = vendor;
		this.model = model;
		this.version = version;
		this.accuracy = accuracy;
	}
}
