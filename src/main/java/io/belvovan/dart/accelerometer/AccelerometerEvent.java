/*
 * Names the accelerometer event; toString gives the label that publish sends with the data.
 */
package io.belvovan.dart.accelerometer;

public enum AccelerometerEvent {

    ACCELERATION_DETECTED("accelerometer:acceleration:detected");

    private final String label;

    AccelerometerEvent(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
