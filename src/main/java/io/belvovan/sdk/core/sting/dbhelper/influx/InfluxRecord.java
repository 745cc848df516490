package io.belvovan.sdk.core.sting.dbhelper.influx;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Map;

/**
 * An InfluxDB model compatible with sting.
 * InfluxDB is a timed series database where all records can (mostly) be represented as
 * measurement, tags and fields.
 * An InfluxRecord object may contain a measurement with its tags an fields.
 */
@JSDoc
public interface InfluxRecord extends DBRecord {

    /**
     * Add fields to the influx measurement
     * @param fields A map containing key/value associations
     */
    void addFields(Map<String, Object> fields);

    /**
     * Add tags to the influx measurement
     * @param tags tags to add to this measurement.
     */
    void addTags(Map<String, Object> tags);

    /**
     * Change the name of the measurement. The default name depends on implementation.
     * @param measurement the new measurement name.
     */
    void setMeasurement(String measurement);
}
