/*
 * Builds a feature collection from varargs features, passed on as a fixed-size list backed by the
 * array. It serializes through GeoJsonConverter.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.FeatureCollection;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Arrays;

@JSDoc
class GeoJsonFeatureCollection extends FeatureCollection implements DBRecord {

  GeoJsonFeatureCollection(Feature... features) {
    super();
    setFeatures(Arrays.asList(features));
  }

  @Override
  public String toJson() {
    return GeoJsonConverter.asString(this);
  }
}
