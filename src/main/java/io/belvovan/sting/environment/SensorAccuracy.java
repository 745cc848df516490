/*
 * Four accuracy levels attached to sensor data, each printed as its label, plus a package-private
 * table that maps Android sensor status codes to these levels.
 */
package io.belvovan.sting.environment;

import android.os.Build;

import io.belvovan.JSDoc;

import java.util.HashMap;
import java.util.Map;

@JSDoc
public enum SensorAccuracy {

    UNRELIABLE("UNRELIABLE"),
    LOW("LOW"),
    MEDIUM("MEDIUM"),
    HIGH("HIGH");

    private final String label;

    SensorAccuracy(String label) {
        this.label = label;
    }

    /**
     * Builds a new HashMap on each call. NO_CONTACT exists only from API level KITKAT_WATCH (20)
     * and is folded into UNRELIABLE. A status code not listed here maps to null.
     */
    static Map<Integer, SensorAccuracy> accuracyMapping() {
        Map<Integer, SensorAccuracy> mapping = new HashMap<Integer, SensorAccuracy>();
        mapping.put(android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_HIGH, SensorAccuracy.HIGH);
        mapping.put(android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, SensorAccuracy.MEDIUM);
        mapping.put(android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_LOW, SensorAccuracy.LOW);
        mapping.put(android.hardware.SensorManager.SENSOR_STATUS_UNRELIABLE, SensorAccuracy.UNRELIABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            mapping.put(android.hardware.SensorManager.SENSOR_STATUS_NO_CONTACT, SensorAccuracy.UNRELIABLE);
        }
        return mapping;
    }

    @Override
    public final String toString() {
        return label;
    }
}
