/*
 * Builds a multi-polygon from varargs polygons, passed on as a fixed-size list backed by the
 * array, and serializes it through GeoJsonConverter.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.MultiPolygon;
import com.cocoahero.android.geojson.Polygon;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Arrays;
import java.util.List;

@JSDoc
class GeoJsonMultiPolygon extends MultiPolygon implements DBRecord {
  GeoJsonMultiPolygon(Polygon... polygon) {
    super();
    List<Polygon> polygonList = Arrays.asList(polygon);
    setPolygons(polygonList);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
