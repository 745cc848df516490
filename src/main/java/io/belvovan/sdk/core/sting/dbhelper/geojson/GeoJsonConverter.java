package io.belvovan.sdk.core.sting.dbhelper.geojson;

import android.util.Log;

import com.a.a.a.d;

import org.json.JSONException;
import org.json.JSONObject;

class GeoJsonConverter {
  static JSONObject asJson(d element) {
    JSONObject result;
    try {
      result = element.toJSON();
    } catch (JSONException e) {
      Log.w("GeoJsonConverter", "Unable to transform element to Json, skipping (" + element + ")", e);
      result = new JSONObject();
    }
    return result;
  }
  static String asString(d element ) {
    return asJson(element).toString();
  }
}
