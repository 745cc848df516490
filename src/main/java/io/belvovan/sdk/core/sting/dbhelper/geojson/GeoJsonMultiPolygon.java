package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.j;
import com.a.a.a.l;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Arrays;
import java.util.List;

@JSDoc
class GeoJsonMultiPolygon extends j implements DBRecord {
  GeoJsonMultiPolygon(l... polygon) {
    super();
    List<l> polygonList = Arrays.asList(polygon);
    setPolygons(polygonList);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
