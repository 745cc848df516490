/*
 * Holds one location snapshot as immutable public fields. A field is null when the mask passed
 * from map did not select it or when its getter returned null.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.lib.DataImpl;

public final class LocationData extends DataImpl {

  public final Double accuracy;

  public final Double altitude;

  public final Double bearing;

  public final Double latitude;

  public final Double longitude;

  public final String mode;

  public final String source;

  public final Double speed;

  public LocationData(int mask, Double accuracy, Double altitude, Double bearing, Double latitude, Double longitude, String mode, String source, Double speed) {
    // The mask is passed to DataImpl together with the fields.
    super(mask);
    this.accuracy = accuracy;
    this.altitude = altitude;
    this.bearing = bearing;
    this.latitude = latitude;
    this.longitude = longitude;
    this.mode = mode;
    this.source = source;
    this.speed = speed;
  }
}
