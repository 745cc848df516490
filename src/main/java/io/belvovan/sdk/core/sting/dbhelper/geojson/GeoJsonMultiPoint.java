package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.i;
import com.a.a.a.m;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.ArrayList;
import java.util.List;

@JSDoc
class GeoJsonMultiPoint extends i implements DBRecord {

  GeoJsonMultiPoint(double[][] points) {
    super();
    List<m> coordinatesList = new ArrayList<m>();
    for (double[] coordinate : points) {
      coordinatesList.add(new m(coordinate));
    }
    setPositions(coordinatesList);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
