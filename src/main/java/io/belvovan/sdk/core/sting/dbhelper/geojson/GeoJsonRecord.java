package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.Geometry;
import com.cocoahero.android.geojson.Polygon;
import com.cocoahero.android.geojson.Ring;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

/**
 * A GeoJson record transformation. A DBRecord representing an object compatible with GeoJson
 * specification : <a href="http://geojson.org/">geojson.org</a>.
 */
@JSDoc
public interface GeoJsonRecord extends DBRecord {

  /**
   * Add a new GeoJSon element to this record.
   * This record will contain every ({@link GeoJSONObject }) object added with
   * this method inside an array.
   * If this method is called only once, only the serialization of its argument
   * will be put inside a {@link GeoJsonRecord#toJson()} call.
   *
   * @param element the element to add in this record.
   */
  void addElement(GeoJSONObject element);

  /**
   * Create a new GeoJsonFeature from a geometry
   * @param geometry the geometry for this feature
   * @return the new feature with its herited properties.
   */
  GeoJsonFeature feature(Geometry geometry);

  /**
   * Create a new GeoJsonFeatureCollection from a feature
   * @param features the list of features to be contained in this collection
   * @return the new feature collection with its herited properties.
   */
  GeoJsonFeatureCollection featureCollection(Feature... features);

  /**
   * Create a new GeoJsonGeometryCollection from a collection of geometries
   * @param geometries the list of geometries to be contained in this collection.
   * @return the new geometries collection with its herited properties.
   */
  GeoJsonGeometryCollection geometryCollection(Geometry... geometries);

  /**
   * Create a new MultiPoint shape from a collection of points.
   * Point has not to be the same.
   * @param points the collection of points (sets or longitude, latitude)
   * @return the corresponding GeoJson object.
   */
  GeoJsonMultiPoint multiPoint(double[]... points);

  /**
   * Create a new MultiPolygon shape from a collection of polygons.
   * Polygons not have necessarily to the same.
   * @param polygons the collection of polygons to be linked.
   * @return the corresponding GeoJson object.
   */
  GeoJsonMultiPolygon multiPolygon(Polygon... polygons);

  /**
   * Create a GeoJSON point from coordinates
   * @param longitude the longitude of the point.
   * @param latitude the latitude of the point
   * @return the corresponding Shape in GeoJson.
   */
  GeoJsonPoint point(double longitude, double latitude);

  /**
   * Create a 3D GeoJSON point from coordinates
   * @param longitude the longitude of the point.
   * @param latitude the latitude of the point
   * @param altitude the altitude of the point
   * @return the corresponding Shape in GeoJSON.
   */
  GeoJsonPoint point(double longitude, double latitude, double altitude);

  /**
   * Create a GeoJson polygon from a ring.
   * Consecutive points in a ring should not be equals.
   * @param ring the ring describing this polygon.
   * @return the corresponding Shape in GeoJson.
   */
  GeoJsonPolygon polygon(Ring ring);

  /**
   * Create a GeoJson ring from an array of points.
   * Consecutive points should not be equals.
   * @param points the collection of points (sets of longitude, latitude)
   * @return the corresponding GeoJson model for internal computation.
   */
  Ring ring(double[]... points);

}
