/*
 * Accumulates an InfluxDB measurement name together with tag and field maps. The whole object is
 * serialized with Gson, so the JSON keys are the field names tags, fields and measurement.
 */
package io.belvovan.sdk.core.sting.dbhelper.influx;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DefaultInfluxRecord implements InfluxRecord {

    private final Map<String, Object> tags;
    private final Map<String, Object> fields;
    private String measurement;

    public DefaultInfluxRecord(String measurement) {
        setMeasurement(measurement);
        this.tags = new HashMap<String, Object>();
        this.fields = new HashMap<String, Object>();
    }

    /**
     * Copies every entry into target, and a key already present is overwritten: adding {"a":1} and
     * then {"a":2} leaves "a" as 2.
     */
    private void mergeContent(Map<String, Object> target, Map<String, Object> newContent) {
        for (String key : newContent.keySet()) {
            target.put(key, newContent.get(key));
        }
    }

    @Override
    public void addFields(Map<String, Object> fields) {
        mergeContent(this.fields, fields);
    }

    @Override
    public void addTags(Map<String, Object> tags) {
        mergeContent(this.tags, tags);
    }

    @Override
    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
