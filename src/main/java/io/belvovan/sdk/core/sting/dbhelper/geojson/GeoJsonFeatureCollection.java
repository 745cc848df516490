package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.a_2;
import com.a.a.a.b_2;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Arrays;

@JSDoc
class GeoJsonFeatureCollection extends b_2 implements DBRecord {

  GeoJsonFeatureCollection(a_2... features) {
    super();
    setFeatures(Arrays.asList(features));
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
