/*
 * Builds a polygon from a single ring handed straight to the library constructor, and serializes
 * it through GeoJsonConverter.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.Polygon;
import com.cocoahero.android.geojson.Ring;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

@JSDoc
class GeoJsonPolygon extends Polygon implements DBRecord {
  GeoJsonPolygon(Ring ring) {
    super(ring);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
