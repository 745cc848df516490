/*
 * Holds one immutable snapshot of a proximity reading built by map(). The distance is kept as its
 * label string, and any field not selected in the seeds mask is null.
 */
package io.belvovan.dart.proximity;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.environment.SensorAccuracy;

public final class ProximityData extends DataImpl {
	public final String distance;
	public final String vendor;
	public final String model;
	public final Integer version;
	public final SensorAccuracy accuracy;

	public ProximityData(int seeds, String distance, String vendor, String model, Integer version, SensorAccuracy accuracy) {
		super(seeds);
		this.distance = distance;
		this.vendor = vendor;
		this.model = model;
		this.version = version;
		this.accuracy = accuracy;
	}
}
