/*
 * Reports the device's default proximity sensor on the event bus as a distance category of CLOSE,
 * FAR or UNKNOWN instead of a raw distance. SensorTokensListener gives each subscription filter
 * its own Android listener. A listener converts each reading into a category using the sensor's
 * maximum range, and publishes DISTANCE_CHANGED when that category differs from the stored one and
 * matches the filter's distance bits. The current category lives in data, which stays null when
 * there is no sensor.
 */
package io.belvovan.sting.environment;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.proximity.ProximityDartSkel;
import io.belvovan.dart.proximity.ProximityData;
import io.belvovan.dart.proximity.ProximityDistance;
import io.belvovan.dart.proximity.ProximityEvent;
import io.belvovan.dart.proximity.ProximitySeed;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;

public class ProximitySting extends ProximityDartSkel {

    public final static Sensor SENSOR_DESCRIPTION = new Sensor(
            "Proximity",
            "proximity",
            "Determine distance of obstacles in front of the device.",
            R.drawable.aps_proximity);

    private final SensorManager sensorManager;

    private final android.hardware.Sensor sensor;

    /**
     * Holds the category as a string, starting at UNKNOWN. Every filter's listener compares
     * against this one value and replaces it.
     */
    private ProximityData data;

    public ProximitySting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(ProximitySeed.class));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_PROXIMITY);
        if (isAvailable()) {
            // Starting at UNKNOWN means the first CLOSE or FAR reading counts as a change.
            data = new ProximityData(seeds(), ProximityDistance.UNKNOWN.toString(), vendor(),
                    model(), version(), SensorAccuracy.UNRELIABLE);
        }
    }

    @Override
    public SensorAccuracy accuracy() {
        return data.accuracy;
    }

    @Override
    public String distance() {
        return data.distance;
    }

    @Override
    protected Tokens.TokensListener<String> initDistanceChangedListener() {
        return new SensorTokensListener<String>(sensorManager, sensor, ProximityEvent.DISTANCE_CHANGED.toString()) {

            @Override
            protected Double getPeriod(EventFilter<String> filter) {
                // The filter holds distance bits, not a period: the default period applies.
                return null;
            }

            @Override
            protected SensorEventListener createListener(final EventFilter<String> filter) {
                return new SensorEventListener() {

                    private ProximityDistance distanceOf(float distance) {
                        // A reading below the maximum range is CLOSE, exactly the maximum is FAR,
                        // and anything above the maximum becomes UNKNOWN. With a 5 cm maximum, 0
                        // gives CLOSE, 5 gives FAR and 8 gives UNKNOWN.
                        return distance < sensor.getMaximumRange() ? ProximityDistance.CLOSE :
                                distance == sensor.getMaximumRange() ? ProximityDistance.FAR :
                                        ProximityDistance.UNKNOWN;
                    }

                    @Override
                    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
                        // Keeps the current category and updates only the accuracy. An unmapped
                        // status code leaves the accuracy null.
                        data = new ProximityData(seeds(), data.distance, vendor(), model(),
                                version(), SensorAccuracy.accuracyMapping().get(accuracy));
                    }

                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        float distance = event.values[0];
                        String distanceString = distanceOf(distance).toString();

                        ProximityData newData = new ProximityData(seeds(), distanceString,
                                vendor(), model(), version(), data.accuracy);

                        // Publishes only when the category string changes to one of the filter's
                        // distances. Repeated CLOSE readings produce one event.
                        if(!distanceString.equals(data.distance)) {
                            // data is updated before the filter check, so a category this filter
                            // does not want still becomes the new baseline. With a CLOSE-only
                            // filter and data at CLOSE, a FAR reading publishes nothing, and the
                            // next CLOSE reading is then published.
                            data = newData;
                            // The filter's single value is an Integer of distance bits, tested by
                            // ProximityDistance.matches. When there is no value, every category
                            // change is published.
                            Integer distances = (Integer) filter.get(EventFilter.SINGLE_VALUE);
                            if (distances == null || distanceOf(distance).matches(distances)) {
                                publish(ProximityEvent.DISTANCE_CHANGED, data, filter);
                            }
                        }
                    }
                };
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
}
