/*
 * Publishes rotation-detected events from the device gyroscope. The constructor looks up the
 * sensor and seeds data with zero rates and UNRELIABLE accuracy. Each subscription gets a
 * SensorTopicListener that creates a GyroscopeListener bound to its filter. Every reading replaces
 * the shared data field read by the getters, and an event is published only when the summed
 * absolute rates exceed the filter's SPEED value or the default.
 */
package io.belvovan.sting.motion;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.belvovan.dart.gyroscope.GyroscopeDartSkel;
import io.belvovan.dart.gyroscope.GyroscopeData;
import io.belvovan.dart.gyroscope.GyroscopeEvent;
import io.belvovan.dart.gyroscope.GyroscopeSeed;
import io.belvovan.dart.gyroscope.RotationDetectedFilter;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;

public class GyroscopeSting extends GyroscopeDartSkel {


    /**
     * No permission names are passed, so the permission set is empty.
     */
    public final static Sensor SENSOR_DESCRIPTION = new Sensor("Gyroscope", "gyroscope",
            "Collect your device rotations.", R.drawable.aps_gyroscope);

    /**
     * Threshold for the summed absolute axis values, used when the filter has no SPEED entry.
     */
    private static final double DEFAULT_SPEED = 3.0;

    private SensorManager sensorManager;
    private android.hardware.Sensor sensor;
    private GyroscopeData data;

    protected GyroscopeSting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(GyroscopeSeed.class));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope, data is never created, and the getters that read it have nothing to
        // return.
        if (isAvailable()) {
            data = new GyroscopeData(seeds(), 0.0, 0.0, 0.0,
                    vendor(), model(), version(),
                    SensorAccuracy.UNRELIABLE);
        }
    }

    @Override
    public SensorAccuracy accuracy() {
        return data.accuracy;
    }

    @Override
    protected Tokens.TokensListener<RotationDetectedFilter> initRotationDetectedListener() {
        return new SensorTopicListener<RotationDetectedFilter>(sensorManager, sensor,
                GyroscopeEvent.ROTATION_DETECTED.toString()) {
            @Override
            protected Double samplingPeriod(EventFilter<RotationDetectedFilter> filter) {
                // Returns the filter's PERIOD entry, or null when absent, as the sampling period
                // for SensorTopicListener.
                return (Double) filter.get(RotationDetectedFilter.PERIOD);
            }

            @Override
            protected SensorEventListener createListener(EventFilter<RotationDetectedFilter> filter) {
                return new GyroscopeListener(filter);
            }
        };
    }

    @Override
    public boolean isAvailable() {
        return sensor != null;
    }

    @Override
    public String model() {
        return sensor.getName();
    }

    @Override
    public String vendor() {
        return sensor.getVendor();
    }

    @Override
    public Integer version() {
        return sensor.getVersion();
    }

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

    private class GyroscopeListener implements SensorEventListener {

        private EventFilter<RotationDetectedFilter> filter;

        GyroscopeListener(EventFilter<RotationDetectedFilter> filter) {
            this.filter = filter;
        }

        private boolean isAboveSpeed(GyroscopeData data) {
            // When present, a SPEED entry has to be a Double for this cast; otherwise the constant
            // applies.
            double threshold = filter.containsKey(RotationDetectedFilter.SPEED)
                    ? ((Double) filter.get(RotationDetectedFilter.SPEED)).doubleValue() : DEFAULT_SPEED;
            // The rates are summed whatever their direction. For example, x=2, y=-2, z=1 sums to
            // 5, which is above the default 3.0.
            return (Math.abs(data.x) + Math.abs(data.y) + Math.abs(data.z)) > threshold;
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
            // Keeps the last rates and replaces only the accuracy with the mapped value for the
            // Android accuracy code.
            data = new GyroscopeData(seeds(), data.x, data.y,
                    data.z, vendor(), model(), version(),
                    SensorAccuracy.accuracyMapping().get(accuracy));
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            double x = values[0];
            double y = values[1];
            double z = values[2];
            // data is replaced on every reading, even below the threshold, so x, y and z return
            // the latest rates. The accuracy comes from the last accuracy callback, not from the
            // event.
            data = new GyroscopeData(seeds(), x, y, z,
                    vendor(), model(), version(), data.accuracy);
            // Each listener checks against its own filter, so subscribers with different SPEED
            // values see different events from the same readings.
            if (isAboveSpeed(data)) {
                publish(GyroscopeEvent.ROTATION_DETECTED, data, filter);
            }
        }
    }
}
