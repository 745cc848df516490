/*
 * Base class for the stings' token listeners. computeTopic gives each filter its own Android
 * SensorEventListener and registers it on one sensor, at a sampling period taken from the filter,
 * and every filter maps to the same topic. discardFilter unregisters the listener that belongs to
 * that filter. init and release do nothing.
 */
package io.belvovan.sting.environment;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;

import java.util.IdentityHashMap;
import java.util.Map;

abstract class SensorTokensListener<F> implements Tokens.TokensListener<F> {

    private final SensorManager sensorManager;

    private final Sensor sensor;

    private String topic;

    /**
     * The listener of each registration, by its filter.
     */
    private Map<EventFilter<F>, SensorEventListener> listeners;

    public SensorTokensListener(SensorManager sensorManager, Sensor sensor, String topic) {
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.topic = topic;
        this.listeners = new IdentityHashMap<>();
    }

    protected abstract Double getPeriod(EventFilter<F> filter);

    protected abstract SensorEventListener createListener(EventFilter<F> filter);

    @Override
    public void init() {
    }

    @Override
    public String computeTopic(EventFilter<F> filter) {
        Double period = getPeriod(filter);
        int samplingPeriod;
        if (period != null) {
            // registerListener takes this value as microseconds, and intValue truncates it, so
            // 20000.9 becomes 20000.
            samplingPeriod = period.intValue();
        } else {
            // Default of 100000 microseconds, about ten events per second.
            samplingPeriod = 100000;
        }

        SensorEventListener listener = createListener(filter);
        listeners.put(filter, listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KITKAT, the fourth argument is the maximum report latency, set to ten times the
            // period: 100000 µs gives 1000000 µs, which lets the sensor batch events for up to one
            // second.
            sensorManager.registerListener(listener, sensor, samplingPeriod, samplingPeriod * 10);
        } else {
            sensorManager.registerListener(listener, sensor, samplingPeriod);
        }
        return topic;
    }

    @Override
    public void discardFilter(EventFilter<F> filter) {
        SensorEventListener listener = listeners.remove(filter);
        if (listener != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    @Override
    public void release() {
    }
}
