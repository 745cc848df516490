/*
 * Collects GeoJSON objects into one record and serializes them through GeoJsonConverter. The
 * factory methods only build new objects from the library's types, and none of them adds anything
 * to the record. A caller therefore builds a shape, passes it to addElement, and then calls
 * toJson. toJson chooses its output shape from how many elements were added.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.Geometry;
import com.cocoahero.android.geojson.Polygon;
import com.cocoahero.android.geojson.Ring;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * An object gathering GeoJson elements. This object will make the needed conversion from
 * the GeoJson elements to JSONObject.
 */
public class DefaultGeoJsonRecord implements GeoJsonRecord {

    /**
     * Elements are kept in insertion order, and toJson reads them in that order, so a JSON array
     * follows the order of the addElement calls.
     */
    private final List<GeoJSONObject> elements;

    /**
     * Default constructor.
     */
    public DefaultGeoJsonRecord() {
        elements = new ArrayList<GeoJSONObject>();
    }
    @Override
    public void addElement(GeoJSONObject element) {
        elements.add(element);
    }

    /**
     * Each factory returns a fresh object that is not stored in elements until it is passed to
     * addElement.
     */
    @Override
    public GeoJsonFeature feature(Geometry geometry) {
        return new GeoJsonFeature(geometry);
    }

    @Override
    public GeoJsonFeatureCollection featureCollection(Feature... features) {
        return new GeoJsonFeatureCollection(features);
    }

    @Override
    public GeoJsonGeometryCollection geometryCollection(Geometry... geometries) {
        return new GeoJsonGeometryCollection(geometries);
    }

    @Override
    public GeoJsonMultiPoint multiPoint(double[]... points) {
        return new GeoJsonMultiPoint(points);
    }

    @Override
    public GeoJsonMultiPolygon multiPolygon(Polygon... polygons) {
        return new GeoJsonMultiPolygon(polygons);
    }

    @Override
    public GeoJsonPoint point(double longitude, double latitude) {
        return new GeoJsonPoint(longitude, latitude);
    }

    @Override
    public GeoJsonPoint point(double longitude, double latitude, double altitude) {
        return new GeoJsonPoint(longitude, latitude, altitude);
    }

    @Override
    public GeoJsonPolygon polygon(Ring ring) {
        return new GeoJsonPolygon(ring);
    }

    @Override
    public Ring ring(double[]... points) {
        return new Ring(points);
    }

    @Override
    public String toJson() {
        String result;
        // Exactly one element is written bare rather than wrapped, so a single added point yields
        // one Point object, not an array of one.
        if (elements.size() == 1) {
            result = GeoJsonConverter.asString(elements.get(0));
        } else {
            // Zero elements give "[]" and two give a two-entry array; an element that fails to
            // convert appears as an empty object.
            JSONArray jArray = new JSONArray();
            for (GeoJSONObject element : elements) {
                jArray.put(GeoJsonConverter.asJson(element));
            }
            result = jArray.toString();
        }
        return result;
    }
}
