package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.a_2;
import com.a.a.a.e;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

@JSDoc
class GeoJsonFeature extends a_2 implements DBRecord {

  GeoJsonFeature(e geometry) {
    super(geometry);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
