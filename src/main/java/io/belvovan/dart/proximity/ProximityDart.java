/*
 * Declares the proximity sensor contract: the distance as a label, sensor details, a test of the
 * distance against a mask, and a subscription to distance changes.
 */
package io.belvovan.dart.proximity;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.environment.SensorAccuracy;

public interface ProximityDart extends Dart<ProximityData> {

	static final String NAME = "proximity";

	/**
	 * These are the bit masks of the ProximityDistance values: CLOSE is 1, FAR is 2 and UNKNOWN is
	 * 4.
	 */
	static final int CLOSE = ProximityDistance.CLOSE.value();
	static final int FAR = ProximityDistance.FAR.value();
	static final int UNKNOWN = ProximityDistance.UNKNOWN.value();

	public SensorAccuracy accuracy();

	public String distance();

	public boolean isDistance(int distance);

	public String model();

	public Token onDistanceChanged(Integer filter, Object listener);

	public String vendor();

	public Integer version();
}
