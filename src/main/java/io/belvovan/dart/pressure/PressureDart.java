/*
 * Declares the pressure sensor contract: getters for the current readings and sensor details, plus
 * a filtered subscription to pressure changes that returns a Token.
 */
package io.belvovan.dart.pressure;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.environment.SensorAccuracy;

import java.util.Map;

public interface PressureDart extends Dart<PressureData> {

	static final String NAME = "pressure";

	public SensorAccuracy accuracy();

	public String model();

	public Token onPressureChanged(Map<PressureChangedFilter, Object> filters, Object listener);

	public Double pressure();

	public Double pressureDelta();

	public String vendor();

	public Integer version();
}
