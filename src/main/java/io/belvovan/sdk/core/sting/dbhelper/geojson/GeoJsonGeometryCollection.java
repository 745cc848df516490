/*
 * Builds a geometry collection from varargs geometries, passed on as a fixed-size list backed by
 * the array. It serializes through GeoJsonConverter.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.Geometry;
import com.cocoahero.android.geojson.GeometryCollection;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Arrays;

@JSDoc
class GeoJsonGeometryCollection extends GeometryCollection implements DBRecord {

  GeoJsonGeometryCollection(Geometry... geometries) {
    super();
    setGeometries(Arrays.asList(geometries));
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
