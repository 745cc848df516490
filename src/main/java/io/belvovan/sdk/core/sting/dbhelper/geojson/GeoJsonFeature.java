/*
 * Makes the library Feature usable as a record; toJson hands the whole feature to
 * GeoJsonConverter, which yields "{}" on failure.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.Geometry;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

@JSDoc
class GeoJsonFeature extends Feature implements DBRecord {

  GeoJsonFeature(Geometry geometry) {
    super(geometry);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
