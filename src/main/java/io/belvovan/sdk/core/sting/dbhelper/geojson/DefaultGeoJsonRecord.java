package io.belvovan.sdk.core.sting.dbhelper.geojson;

import com.a.a.a.a_2;
import com.a.a.a.d;
import com.a.a.a.e;
import com.a.a.a.l;
import com.a.a.a.o;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * An object gathering GeoJson elements. This object will make the needed conversion from
 * the GeoJson elements to JSONObject.
 */
public class DefaultGeoJsonRecord implements GeoJsonRecord {

    private final List<d> elements;

    /**
     * Default constructor.
     */
    public DefaultGeoJsonRecord() {
        elements = new ArrayList<d>();
    }
    @Override
    public void addElement(d element) {
        elements.add(element);
    }

    @Override
    public GeoJsonFeature feature(e geometry) {
        return new GeoJsonFeature(geometry);
    }

    @Override
    public GeoJsonFeatureCollection featureCollection(a_2... features) {
        return new GeoJsonFeatureCollection(features);
    }

    @Override
    public GeoJsonGeometryCollection geometryCollection(e... geometries) {
        return new GeoJsonGeometryCollection(geometries);
    }

    @Override
    public GeoJsonMultiPoint multiPoint(double[]... points) {
        return new GeoJsonMultiPoint(points);
    }

    @Override
    public GeoJsonMultiPolygon multiPolygon(l... polygons) {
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
    public GeoJsonPolygon polygon(o ring) {
        return new GeoJsonPolygon(ring);
    }

    @Override
    public o ring(double[]... points) {
        return new o(points);
    }

    @Override
    public String toJson() {
        String result;
        if (elements.size() == 1) {
            result = GeoJsonConverter.asString(elements.get(0));
        } else {
            JSONArray jArray = new JSONArray();
            for (d element : elements) {
                jArray.put(GeoJsonConverter.asJson(element));
            }
            result = jArray.toString();
        }
        return result;
    }
}
