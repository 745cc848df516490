package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.l;
import com.a.a.a.o;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

@JSDoc
class GeoJsonPolygon extends l implements DBRecord {
  GeoJsonPolygon(o ring) {
    super(ring);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
