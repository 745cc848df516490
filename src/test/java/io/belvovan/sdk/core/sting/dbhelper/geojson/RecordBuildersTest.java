/*
 * Builds GeoJSON, time-series and graph records with the SDK's default record classes, then parses
 * their toJson() output with org.json to check field names and structure. Each test adds elements
 * through the record's own factory methods and reads the JSON back. Values are compared exactly,
 * with a delta of 0, since these doubles survive the text round trip unchanged.
 */
package io.belvovan.sdk.core.sting.dbhelper.geojson;

import static org.junit.Assert.assertEquals;

import io.belvovan.sdk.core.sting.dbhelper.influx.DefaultInfluxRecord;
import io.belvovan.sdk.core.sting.dbhelper.neo4j.DefaultNeo4jRecord;
import io.belvovan.sdk.core.sting.dbhelper.neo4j.Neo4jNode;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordBuildersTest {

    @Test
    public void geoJsonPositionsAreLongitudeThenLatitude() throws Exception {
        DefaultGeoJsonRecord record = new DefaultGeoJsonRecord();
        // point(x, y) takes the longitude first, and the coordinates array keeps that order.
        record.addElement(record.point(2.35, 48.85));
        // With one element, toJson() is expected to give a single JSON object; after the second
        // element it parses as an array, with the feature at index 1.
        JSONObject point = new JSONObject(record.toJson());
        assertEquals("Point", point.getString("type"));
        assertEquals(2.35, point.getJSONArray("coordinates").getDouble(0), 0);
        assertEquals(48.85, point.getJSONArray("coordinates").getDouble(1), 0);

        // The ring repeats its first position to close itself, so its coordinate array holds four
        // positions.
        record.addElement(record.feature(record.polygon(record.ring(
                new double[] {0, 0}, new double[] {1, 0}, new double[] {1, 1}, new double[] {0, 0}))));
        JSONArray both = new JSONArray(record.toJson());
        JSONObject feature = both.getJSONObject(1);
        assertEquals("Feature", feature.getString("type"));
        assertEquals("Polygon", feature.getJSONObject("geometry").getString("type"));
        assertEquals(4, feature.getJSONObject("geometry").getJSONArray("coordinates").getJSONArray(0).length());
    }

    @Test
    public void influxRecordsCarryMeasurementTagsAndFields() throws Exception {
        // The constructor argument becomes the measurement name; tags and fields go into separate
        // JSON objects.
        DefaultInfluxRecord record = new DefaultInfluxRecord("noise");
        record.addTags(Collections.<String, Object>singletonMap("street", "main"));
        record.addFields(Collections.<String, Object>singletonMap("db", 62.5));
        JSONObject json = new JSONObject(record.toJson());
        assertEquals("noise", json.getString("measurement"));
        assertEquals("main", json.getJSONObject("tags").getString("street"));
        assertEquals(62.5, json.getJSONObject("fields").getDouble("db"), 0);
    }

    @Test
    public void neo4jRelationshipsReferToTheirNodes() throws Exception {
        DefaultNeo4jRecord record = new DefaultNeo4jRecord();
        Neo4jNode phone = record.addNode(new String[] {"Phone"}, Collections.singletonMap("model", "x"));
        Neo4jNode cell = record.addNode(new String[] {"Cell"}, Collections.<String, String>emptyMap());
        record.addRelationship(phone, cell, "CONNECTED_TO", Collections.<String, String>emptyMap());
        JSONObject json = new JSONObject(record.toJson());

        assertEquals("Phone", json.getJSONArray("nodes").getJSONObject(0).getJSONArray("labels").getString(0));
        JSONObject relationship = json.getJSONArray("relationships").getJSONObject(0);
        // Relationships refer to nodes by the ids the record assigned in addNode, so these ids
        // must match the node objects returned there.
        assertEquals(phone.getId(), relationship.getInt("start_node"));
        assertEquals(cell.getId(), relationship.getInt("end_node"));
        assertEquals("CONNECTED_TO", relationship.getString("type"));
    }
}
