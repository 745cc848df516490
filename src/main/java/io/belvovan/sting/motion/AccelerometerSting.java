/*
 * Publishes acceleration-detected events from the device's linear acceleration sensor. The
 * constructor looks up the sensor. Each subscription gets a SensorTopicListener whose
 * createListener builds an AccelerationListener bound to that subscription's filter. Each listener
 * compares new readings with the shared data field and replaces and publishes it only when the
 * summed per-axis change exceeds a threshold. The getters read that same field.
 */
package io.belvovan.sting.motion;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.belvovan.dart.accelerometer.AccelerationDetectedFilter;
import io.belvovan.dart.accelerometer.AccelerometerDartSkel;
import io.belvovan.dart.accelerometer.AccelerometerData;
import io.belvovan.dart.accelerometer.AccelerometerEvent;
import io.belvovan.dart.accelerometer.AccelerometerSeed;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;

public class AccelerometerSting extends AccelerometerDartSkel {


    /**
     * Passes no permission names, so its permission set is empty.
     */
    public final static Sensor SENSOR_DESCRIPTION = new Sensor("Accelerometer", "accelerometer",
            "Enables to collect data about your phone accelerations", R.drawable.aps_accelerometer);

    /**
     * Threshold for the summed per-axis change, used when the filter has no VECTOR entry.
     */
    private static final double DEFAULT_VECTOR = 9.81;

    private SensorManager sensorManager;
    private android.hardware.Sensor accelerometer;
    private AccelerometerData data;

    protected AccelerometerSting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(AccelerometerSeed.class));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_LINEAR_ACCELERATION);
        // data is created only when the sensor exists. It starts at zero with UNRELIABLE accuracy,
        // so the first reading's deltas are measured from the origin.
        if (isAvailable()) {
            data = new AccelerometerData(seeds(), 0.0, 0.0, 0.0,
                    0.0, 0.0, 0.0,
                    minDelay(), vendor(), model(), version(),
                    SensorAccuracy.UNRELIABLE);
        }
    }

    @Override
    public SensorAccuracy accuracy() {
        return data.accuracy;
    }

    @Override
    protected Tokens.TokensListener<AccelerationDetectedFilter> initAccelerationDetectedListener() {
        return new SensorTopicListener<AccelerationDetectedFilter>(sensorManager, accelerometer,
                AccelerometerEvent.ACCELERATION_DETECTED.toString()) {
            @Override
            protected Double samplingPeriod(EventFilter<AccelerationDetectedFilter> params) {
                // Returns the filter's PERIOD entry, or null when the subscriber gave none.
                return (Double) params.get(AccelerationDetectedFilter.PERIOD);
            }

            @Override
            protected SensorEventListener createListener(EventFilter<AccelerationDetectedFilter> filter) {
                return new AccelerationListener(filter);
            }
        };
    }

    @Override
    public boolean isAvailable() {
        return accelerometer != null;
    }

    @Override
    public Integer minDelay() {
        return accelerometer.getMinDelay();
    }

    @Override
    public String model() {
        return accelerometer.getName();
    }

    @Override
    public String vendor() {
        return accelerometer.getVendor();
    }

    @Override
    public Integer version() {
        return accelerometer.getVersion();
    }

    /**
     * x, y and z return the last published reading, not the last one received.
     */
    @Override
    public Double x() {
        return data.x;
    }

    @Override
    public Double y() {
        return data.y;
    }

    @Override
    public Double z() {
        return data.z;
    }

    private class AccelerationListener implements SensorEventListener {

        private EventFilter<AccelerationDetectedFilter> filter;

        AccelerationListener(EventFilter<AccelerationDetectedFilter> filter) {
            this.filter = filter;
        }

        private boolean isAboveThreshold(AccelerometerData data) {
            double threshold = filter.containsKey(AccelerationDetectedFilter.VECTOR)
                    ? ((Double) filter.get(AccelerationDetectedFilter.VECTOR)).doubleValue() : DEFAULT_VECTOR;
            // The deltas are already absolute values from onSensorChanged. For example, deltas of
            // 4.0, 3.5 and 2.5 sum to 10.0, which is above the default 9.81, so the reading is
            // published.
            double acceleration = data.deltaX + data.deltaY + data.deltaZ;
            return acceleration > threshold;
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
            // Keeps the stored reading and deltas and swaps in only the accuracy that the mapping
            // gives for the Android accuracy code.
            data = new AccelerometerData(seeds(), data.x, data.y, data.z,
                    data.deltaX, data.deltaY, data.deltaZ, minDelay(),
                    vendor(), model(), version(),
                    SensorAccuracy.accuracyMapping().get(accuracy));
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            double x = values[0];
            // Deltas are taken against data, which holds the last published reading rather than
            // the last received one. Slow drift therefore adds up until it crosses the threshold.
            double deltaX = Math.abs(x - data.x);
            double y = values[1];
            double deltaY = Math.abs(y - data.y);
            double z = values[2];
            double deltaZ = Math.abs(z - data.z);
            AccelerometerData newData = new AccelerometerData(seeds(), x, y, z,
                    deltaX, deltaY, deltaZ, minDelay(), vendor(),
                    model(), version(),
                    SensorAccuracy.accuracyMapping().get(event.accuracy));
            // Readings below the threshold are dropped without touching data.
            if (isAboveThreshold(newData)) {
                data = newData;
                publish(AccelerometerEvent.ACCELERATION_DETECTED, data, filter);
            }
        }
    }
}
