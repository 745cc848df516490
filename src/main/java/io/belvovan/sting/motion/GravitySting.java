/*
 * Reports which side of the device the gravity vector points to and publishes position-changed
 * events. The constructor looks up the gravity sensor and seeds data with an unknown position.
 * Each subscription builds a GravityListener through a SensorTopicListener. Every reading replaces
 * the shared data field that the getters read. An event is published only when the dominant
 * position differs from the previous reading's and, if the filter holds a position mask, matches
 * that mask.
 */
package io.belvovan.sting.motion;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import io.belvovan.dart.gravity.GravityDartSkel;
import io.belvovan.dart.gravity.GravityData;
import io.belvovan.dart.gravity.GravityEvent;
import io.belvovan.dart.gravity.GravityPosition;
import io.belvovan.dart.gravity.GravitySeed;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;

public class GravitySting extends GravityDartSkel {


    public final static Sensor SENSOR_DESCRIPTION = new Sensor("Gravity", "gravity",
            "Collect your device position through gravity.",
            R.drawable.aps_gravity);

    /**
     * Rows follow the x, y and z axes. Column 0 is picked when that axis value is negative and
     * column 1 otherwise.
     */
    private static final GravityPosition[][] POSITIONS = new GravityPosition[][]{
            new GravityPosition[]{GravityPosition.RIGHT_SIDE, GravityPosition.LEFT_SIDE},
            new GravityPosition[]{GravityPosition.UP_SIDE, GravityPosition.DOWN_SIDE},
            new GravityPosition[]{GravityPosition.SCREEN, GravityPosition.BACK}
    };


    private SensorManager sensorManager;
    private android.hardware.Sensor sensor;
    private GravityData data;

    protected GravitySting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(GravitySeed.class));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GRAVITY);
        if (isAvailable()) {
            // The initial position is UNKNOWN, so the first reading with any non-zero axis counts
            // as a change.
            data = new GravityData(seeds(), 0.0, 0.0, 0.0,
                    GravityPosition.UNKNOWN.toString(), vendor(), model(),
                    version(), SensorAccuracy.UNRELIABLE);
        }
    }

    @Override
    public SensorAccuracy accuracy() {
        return data.accuracy;
    }

    @Override
    protected Tokens.TokensListener<String> initPositionChangedListener() {
        return new SensorTopicListener<String>(sensorManager, sensor,
                GravityEvent.POSITION_CHANGED.toString()) {


            @Override
            protected Double samplingPeriod(EventFilter<String> filter) {
                // The filter holds position bits, not a period: the default period applies.
                return null;
            }

            @Override
            protected SensorEventListener createListener(EventFilter<String> filter) {
                return new GravityListener(filter);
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
    public String position() {
        // Returns the position name stored with the latest reading, as a string rather than the
        // enum value.
        return data.position;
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

    private class GravityListener implements SensorEventListener {

        private EventFilter<String> filter;

        GravityListener(EventFilter<String> filter) {
            this.filter = filter;
        }

        /**
         * Picks the axis with the largest absolute value. Because the comparison is strict, ties
         * keep the earlier axis and all-zero values leave UNKNOWN. For example, values 0.4, -9.7
         * and 0.2 select axis 1 with a negative sign, giving UP_SIDE.
         */
        private GravityPosition dominantPosition(float[] values) {
            GravityPosition pos = GravityPosition.UNKNOWN;
            float major = 0;
            for (int i = 0; i < values.length; i++) {
                float absValue = Math.abs(values[i]);
                if (absValue > major) {
                    pos = POSITIONS[i][values[i] < 0 ? 0 : 1];
                    major = absValue;
                }
            }
            return pos;
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
            // Only the accuracy changes; the reading and position are carried over.
            data = new GravityData(seeds(), data.x, data.y, data.z,
                    data.position, vendor(), model(), version(),
                    SensorAccuracy.accuracyMapping().get(accuracy));
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            double x = values[0];
            double y = values[1];
            double z = values[2];
            // Captured before data is replaced below, because the comparison needs the previous
            // reading's position.
            String oldPosition = data.position;
            String newPosition = dominantPosition(values).toString();
            Log.d("gravity", "Got a gravity event - old position: " + oldPosition + " - new position: " + newPosition );
            // Unlike the threshold-based stings, data is updated on every reading. It keeps its
            // current accuracy rather than taking the event's.
            data = new GravityData(seeds(), x, y, z, newPosition,
                    vendor(), model(), version(), data.accuracy);
            // Only publish event when position has changed to one of the filter's positions
            Integer positions = (Integer) filter.get(EventFilter.SINGLE_VALUE);
            // When the SINGLE_VALUE entry is missing, any position change is published. Otherwise
            // the mask is checked through GravityPosition.matches.
            if (!oldPosition.equals(newPosition)
                    && (positions == null || dominantPosition(values).matches(positions))) {
                publish(GravityEvent.POSITION_CHANGED, data, filter);
            }
        }
    }
}
