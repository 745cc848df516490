package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.k;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

@JSDoc
class GeoJsonPoint extends k implements DBRecord {

  GeoJsonPoint(double longitude, double latitude) {
    super(longitude, latitude);
  }

  GeoJsonPoint(double longitude, double latitude, double altitude) {
    super(longitude, latitude, altitude);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
