/*
 * Turns a library GeoJSON object into JSON for every record type in this package. A JSONException
 * is logged as a warning and replaced by an empty JSONObject, so callers get "{}" instead of an
 * exception.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import android.util.Log;

import com.cocoahero.android.geojson.GeoJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

class GeoJsonConverter {
  static JSONObject asJson(GeoJSONObject element) {
    JSONObject result;
    try {
      result = element.toJSON();
    } catch (JSONException e) {
      Log.w("GeoJsonConverter", "Unable to transform element to Json, skipping (" + element + ")", e);
      result = new JSONObject();
    }
    return result;
  }
  static String asString(GeoJSONObject element ) {
    return asJson(element).toString();
  }
}
