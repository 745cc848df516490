/*
 * Declares the location service contract: nullable readings, tests for mode and source, and change
 * listening that returns a Token.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;

import java.util.Map;

public interface LocationDart extends Dart<LocationData> {

  public final static String NAME = "location";

  /**
   * ACTIVE (1) and PASSIVE (2) share bit values with GPS (1) and NETWORK (2). Pass mode constants
   * to isMode and source constants to isSource.
   */
  public final static int ACTIVE = LocationMode.ACTIVE.value();

  public final static int PASSIVE = LocationMode.PASSIVE.value();

  public final static int GPS = LocationSource.GPS.value();

  public final static int NETWORK = LocationSource.NETWORK.value();

  public final static int UNKNOWN = LocationSource.UNKNOWN.value();

  public Double accuracy();

  public Double altitude();

  public Double bearing();

  public boolean isMode(int operator);

  public boolean isSource(int operator);

  public Double latitude();

  public Double longitude();

  public String mode();

  public Token onLocationChanged(Map<LocationChangedFilter, Object> filter, Object listener);

  public String source();

  public Double speed();

}
