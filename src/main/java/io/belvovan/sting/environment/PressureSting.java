/*
 * Wraps the device's default barometer as an air-pressure source on the event bus, holding the
 * last accepted reading in data. SensorTokensListener registers one Android listener per
 * subscription filter. Each listener computes the change from data, and when the value lies
 * strictly between the filter's bounds and the change exceeds its delta, it stores the reading and
 * publishes PRESSURE_CHANGED with that filter. Without a barometer, isAvailable() is false and
 * data stays null.
 */
package io.belvovan.sting.environment;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.pressure.PressureChangedFilter;
import io.belvovan.dart.pressure.PressureDartSkel;
import io.belvovan.dart.pressure.PressureData;
import io.belvovan.dart.pressure.PressureEvent;
import io.belvovan.dart.pressure.PressureSeed;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;

public class PressureSting extends PressureDartSkel {

    /**
     * With no UNDER in the filter there is no practical upper bound, because any finite reading is
     * below it.
     */
    private final static double DEFAULT_UNDER = Double.MAX_VALUE;
    /**
     * With no ABOVE in the filter the pressure only has to be positive, so a 0 hPa reading is
     * never published.
     */
    private final static double DEFAULT_ABOVE = 0;
    /**
     * A change must exceed 1 hPa from the last published pressure to be published.
     */
    private final static double DEFAULT_PRESSURE_DELTA = 1.0;

    public final static Sensor SENSOR_DESCRIPTION = new Sensor(
            "Barometer",
            "pressure",
            "Collect the air pressure around your device.",
            R.drawable.aps_pressure);

    private final SensorManager sensorManager;

    private final android.hardware.Sensor sensor;

    /**
     * Last published reading, replaced whole on each accepted event or accuracy change. Every
     * filter's listener reads and writes this one field, so each change is measured against the
     * most recent reading published for any filter.
     */
    private PressureData data;

    public PressureSting(EventBus busEvents, Context context) {
        super(busEvents, EnumSet.allOf(PressureSeed.class));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_PRESSURE);
        if (isAvailable()) {
            // Starts at 0 hPa, so the first reading's delta equals the reading. For example, 1013
            // hPa gives a delta of 1013 and is published. Later changes must exceed 1 hPa.
            data = new PressureData(seeds(), 0.0, 0.0, vendor(), model(), version(),
                    SensorAccuracy.UNRELIABLE);
        }
    }

    @Override
    public SensorAccuracy accuracy() {
        return data.accuracy;
    }

    @Override
    protected Tokens.TokensListener<PressureChangedFilter> initPressureChangedListener() {
        // Every filter maps to the same PRESSURE_CHANGED topic, and the range and delta checks run
        // inside each filter's own listener.
        return new SensorTokensListener<PressureChangedFilter>(sensorManager, sensor, PressureEvent.PRESSURE_CHANGED.toString()) {

            @Override
            protected Double getPeriod(EventFilter<PressureChangedFilter> filter) {
                // Returns null when PERIOD is absent, and the base class then uses its default
                // period. A PERIOD stored as any type other than Double fails the cast.
                return (Double)filter.get(PressureChangedFilter.PERIOD);
            }

            @Override
            protected SensorEventListener createListener(final EventFilter<PressureChangedFilter>
                                                             filter) {
                return new SensorEventListener() {

                    private boolean isInRange(PressureData newData) {
                        double under = filter.containsKey(PressureChangedFilter.UNDER) ?
                                (Double)filter.get(PressureChangedFilter.UNDER) : DEFAULT_UNDER;
                        double above = filter.containsKey(PressureChangedFilter.ABOVE) ?
                                (Double)filter.get(PressureChangedFilter.ABOVE) : DEFAULT_ABOVE;
                        double delta = filter.containsKey(PressureChangedFilter.DELTA) ?
                                (Double)filter.get(PressureChangedFilter.DELTA) : DEFAULT_PRESSURE_DELTA;

                        // The comparisons are strict. With ABOVE 990 and UNDER 1030, a reading of
                        // 1030 is dropped. With the default delta, a move from 1013.0 to 1014.0 is
                        // a change of exactly 1 and is dropped too.
                        return newData.pressure > above && newData.pressure < under
                                && newData.pressureDelta > delta;
                    }

                    @Override
                    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
                        // Only the accuracy changes; the pressure and its delta carry over. An
                        // Android status code absent from accuracyMapping yields a null accuracy.
                        data = new PressureData(seeds(), data.pressure, data.pressureDelta,
                                vendor(), model(), version(), SensorAccuracy.accuracyMapping().get(accuracy));
                    }

                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        double newPressure = event.values[0];
                        // A rejected reading leaves data alone, so slow drift adds up: from
                        // 1013.0, readings of 1013.6 and then 1014.2 give changes of 0.6 (dropped)
                        // and 1.2 (published).
                        double newDelta = Math.abs(newPressure - data.pressure);
                        PressureData newData = new PressureData(seeds(), newPressure, newDelta, vendor(),
                                model(), version(), data.accuracy);

                        if(isInRange(newData)) {
                            data = newData;
                            publish(PressureEvent.PRESSURE_CHANGED, data, filter);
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
    public Double pressure() {
        return data.pressure;
    }

    @Override
    public Double pressureDelta() {
        return data.pressureDelta;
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
