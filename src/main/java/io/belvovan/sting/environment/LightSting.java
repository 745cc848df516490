/*
 * Exposes the device's default light sensor as a luminosity source on the event bus, keeping the
 * latest accepted reading in data. SensorTokensListener gives each subscription filter its own
 * Android sensor listener. A reading updates data and is published only when it lies strictly
 * between the filter's bounds and has moved by more than the filter's delta. The getters read
 * either data or the sensor itself.
 */
package io.belvovan.sting.environment;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.light.LightDartSkel;
import io.belvovan.dart.light.LightData;
import io.belvovan.dart.light.LightEvent;
import io.belvovan.dart.light.LightSeed;
import io.belvovan.dart.light.LuminosityDetectedFilter;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;

public class LightSting extends LightDartSkel {

    /**
     * With no UNDER key, the upper bound is the largest double, so any finite reading passes it.
     */
    private final static double DEFAULT_UNDER = Double.MAX_VALUE;
    /**
     * With no ABOVE key, a reading must be strictly above 0 lux, so a reading of exactly 0 is
     * never published.
     */
    private final static double DEFAULT_ABOVE = 0;
    /**
     * Default minimum change from the last accepted luminosity: going from 100 to 250 (delta 150)
     * is dropped, and going from 100 to 350 (delta 250) is published.
     */
    private final static double DEFAULT_LUMINOSITY_DELTA = 200.0;

    public final static Sensor SENSOR_DESCRIPTION = new Sensor(
            "Light",
            "light",
            "Collect the luminosity around your device.",
            R.drawable.aps_light);

    private final SensorManager sensorManager;

    private final android.hardware.Sensor sensor;

    /**
     * Latest accepted reading, replaced whole and never mutated. It stays null without a light
     * sensor, so the getters that read it require isAvailable() to be true.
     */
    private LightData data;

    public LightSting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(LightSeed.class));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT);
        // Starting from 0.0 makes the first reading's delta equal to the reading itself, so a
        // first reading of 300 lux passes the default delta of 200 and is published.
        if (isAvailable()) {
            data = new LightData(seeds(), 0.0, 0.0, sensor.getVendor(),
                    sensor.getName(), sensor.getVersion(), SensorAccuracy.UNRELIABLE);
        }
    }

    @Override
    public SensorAccuracy accuracy() {
        return data.accuracy;
    }

    @Override
    protected Tokens.TokensListener<LuminosityDetectedFilter> initLuminosityDetectedListener
            () {
        // Every filter maps to the same LUMINOSITY_DETECTED topic, and each filter's own listener
        // decides which readings reach it.
        return new SensorTokensListener<LuminosityDetectedFilter>(sensorManager, sensor, LightEvent.LUMINOSITY_DETECTED.toString()) {

            @Override
            protected Double getPeriod(EventFilter<LuminosityDetectedFilter> filter) {
                // Returns null when the filter has no PERIOD, and the base class then falls back
                // to its default sampling period.
                return (Double)filter.get(LuminosityDetectedFilter.PERIOD);
            }

            @Override
            protected SensorEventListener createListener(final EventFilter<LuminosityDetectedFilter> filter) {
                return new SensorEventListener() {

                    private boolean isInRange(LightData newData) {
                        double under = filter.containsKey(LuminosityDetectedFilter.UNDER) ?
                                (Double)filter.get(LuminosityDetectedFilter.UNDER) : DEFAULT_UNDER;
                        double above = filter.containsKey(LuminosityDetectedFilter.ABOVE) ?
                                (Double)filter.get(LuminosityDetectedFilter.ABOVE) : DEFAULT_ABOVE;
                        double delta = filter.containsKey(LuminosityDetectedFilter.DELTA) ?
                                (Double)filter.get(LuminosityDetectedFilter.DELTA) : DEFAULT_LUMINOSITY_DELTA;

                        // All three comparisons are strict. With ABOVE 50, UNDER 1000 and DELTA
                        // 10, a reading of 1000 is rejected, and so is a change of exactly 10.
                        return newData.luminosity > above && newData.luminosity < under
                                && newData.luminosityDelta > delta;
                    }

                    @Override
                    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
                        // Keeps the last values and swaps in only the mapped accuracy. A status
                        // code missing from accuracyMapping gives a null accuracy.
                        data = new LightData(seeds(), data.luminosity, data.luminosityDelta,
                                vendor(), model(), version(), SensorAccuracy.accuracyMapping().get(accuracy));
                    }

                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        double newLuminosity = event.values[0];
                        // The delta is measured against the last accepted reading, not the last
                        // sensor event, so small steps add up: from 100, readings of 150 and then
                        // 320 give deltas of 50 (dropped) and 220 (published).
                        double newDelta = Math.abs(newLuminosity - data.luminosity);
                        LightData newData = new LightData(seeds(), newLuminosity, newDelta, vendor(),
                                model(), version(), data.accuracy);

                        if (isInRange(newData)) {
                            // data is shared by every filter's listener, so a reading accepted for
                            // one filter also moves the baseline that the other filters compare
                            // against.
                            data = newData;
                            publish(LightEvent.LUMINOSITY_DETECTED, data, filter);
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
    public Double luminosity() {
        return data.luminosity;
    }

    @Override
    public Double luminosityDelta() {
        return data.luminosityDelta;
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
