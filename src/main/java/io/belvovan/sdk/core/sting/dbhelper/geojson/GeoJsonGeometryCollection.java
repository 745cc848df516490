package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.e;
import com.a.a.a.f;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Arrays;

@JSDoc
class GeoJsonGeometryCollection extends f implements DBRecord {

  GeoJsonGeometryCollection(e... geometries) {
    super();
    setGeometries(Arrays.asList(geometries));
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
