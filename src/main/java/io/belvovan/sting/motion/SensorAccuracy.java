package io.belvovan.sting.motion;

import android.hardware.SensorManager;
import android.os.Build;

import io.belvovan.JSDoc;

import java.util.HashMap;
import java.util.Map;

/**
 * Sensor accuracy information.
 *
 * See {@link android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)}
 */
@JSDoc
public enum SensorAccuracy {
    /**
     * Each label equals its constant's name, so toString() matches name().
     */
    UNRELIABLE("UNRELIABLE"),
    LOW("LOW"),
    MEDIUM("MEDIUM"),
    HIGH("HIGH");

    /* Label of the current enum constant */
    private final String label;

    SensorAccuracy(String label) {
        this.label = label;
    }

    /**
     * Retrieve a map of accuracy constant from the framework to enum
     *
     * @return map of ACCURACY_ to {@link SensorAccuracy}
     */
    static Map<Integer, SensorAccuracy> accuracyMapping() {
        // A new map is built on every call. A framework value with no entry maps to null.
        Map<Integer, SensorAccuracy> mappings = new HashMap<Integer, SensorAccuracy>();
        mappings.put(SensorManager.SENSOR_STATUS_ACCURACY_HIGH, SensorAccuracy.HIGH);
        mappings.put(SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, SensorAccuracy.MEDIUM);
        mappings.put(SensorManager.SENSOR_STATUS_ACCURACY_LOW, SensorAccuracy.LOW);
        mappings.put(SensorManager.SENSOR_STATUS_UNRELIABLE, SensorAccuracy.UNRELIABLE);
        // SENSOR_STATUS_NO_CONTACT is only available from API 20
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Both NO_CONTACT and UNRELIABLE map to UNRELIABLE, so this map cannot be inverted.
            mappings.put(SensorManager.SENSOR_STATUS_NO_CONTACT, SensorAccuracy.UNRELIABLE);
        }
        return mappings;
    }

    /**
     * Declared final so no constant body can return anything but its label.
     */
    @Override
    public final String toString() {
        return label;
    }
}
