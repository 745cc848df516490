/*
 * Exposes point constructors that take longitude first, as GeoJSON coordinates do, and serializes
 * the point through GeoJsonConverter.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.Point;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

@JSDoc
class GeoJsonPoint extends Point implements DBRecord {

  /**
   * The library's Point takes the latitude first.
   */
  GeoJsonPoint(double longitude, double latitude) {
    super(latitude, longitude);
  }

  /**
   * The reordering is the same as in the two-argument constructor, and altitude stays in third
   * place.
   */
  GeoJsonPoint(double longitude, double latitude, double altitude) {
    super(latitude, longitude, altitude);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
