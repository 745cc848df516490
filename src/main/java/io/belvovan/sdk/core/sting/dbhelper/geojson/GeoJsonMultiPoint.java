/*
 * Builds a multi-point from raw coordinate arrays and serializes it through GeoJsonConverter.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.MultiPoint;
import com.cocoahero.android.geojson.Position;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.ArrayList;
import java.util.List;

@JSDoc
class GeoJsonMultiPoint extends MultiPoint implements DBRecord {

  GeoJsonMultiPoint(double[][] points) {
    super();
    List<Position> coordinatesList = new ArrayList<Position>();
    // Each array becomes one library Position in argument order, and a zero-length argument yields
    // an empty position list.
    for (double[] coordinate : points) {
      coordinatesList.add(new Position(coordinate));
    }
    setPositions(coordinatesList);
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
