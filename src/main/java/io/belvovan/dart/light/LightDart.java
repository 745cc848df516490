/*
 * Declares the light sensor API: readings, device details, and registration of luminosity-detected
 * handlers with keyed filter values, returning a Token.
 */
package io.belvovan.dart.light;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.environment.SensorAccuracy;

import java.util.Map;

public interface LightDart extends Dart<LightData> {

	static final String NAME = "light";

	public SensorAccuracy accuracy();

	public Double luminosity();

	public Double luminosityDelta();

	public String model();

	public Token onLuminosityDetected(final Map<LuminosityDetectedFilter, Object> filter, final Object handler);

	public String vendor();

	public Integer version();

}
