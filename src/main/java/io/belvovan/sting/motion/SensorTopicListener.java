package io.belvovan.sting.motion;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Declare a topic to listen a sensor
 *
 * @param <F> type of filter to create listeners
 */
abstract class SensorTopicListener<F> implements Tokens.TokensListener<F> {
    /* Accessor to device's sensors */
    private final SensorManager sensorManager;

    /* Accessor to a specific device sensor */
    private final Sensor sensor;

    /* Base generated topic's name */
    private String topic;

    /* SensorEventListener generated for each registration, by its filter */
    private Map<EventFilter<F>, SensorEventListener> listeners;

    /**
     * Create a new topic listener
     *
     * @param sensorManager accessor to device's sensors
     * @param sensor        accessor to a specific device sensor
     * @param topic         name of the generated topic
     */
    public SensorTopicListener(SensorManager sensorManager, Sensor sensor, String topic) {
        // Listeners start empty and grow by one on each computeTopic call.
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.topic = topic;
        this.listeners = new IdentityHashMap<>();
    }

    /**
     * Retrieve the sensor's sampling period in microsecond
     *
     * @param filterObject filter's definition providing a sampling rate
     *
     * @return null if filter's rate value is not available; sampling period otherwise
     */
    protected abstract Double samplingPeriod(EventFilter<F> filterObject);

    /**
     * Create a platform specific listener for specific filter
     *
     * @param filterObject configuration of filter
     * @return new specific listener
     */
    protected abstract SensorEventListener createListener(EventFilter<F> filterObject);

    @Override
    public void init() {
        // Do nothing
    }

    @Override
    public String computeTopic(EventFilter<F> filterObject) {
        // The rate is in microseconds and intValue() drops any fraction, e.g. 20000.9 becomes
        // 20000. A null rate falls back to 100000 µs.
        final Double rate = samplingPeriod(filterObject);
        final int samplingPeriod;
        if (rate != null) {
            samplingPeriod = rate.intValue();
        } else {
            // Default sampling period of 100 ms
            samplingPeriod = 100000;
        }
        // Each filter gets its own listener, kept so discardFilter can unregister it later.
        final SensorEventListener listener = createListener(filterObject);
        listeners.put(filterObject, listener);

        // On API 19 and later the batch latency is ten sampling periods, e.g. 100000 µs gives
        // 1000000 µs (1 s).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // If the 'maximum reporting latency' is greater to 0 then the
            // the sensor data will be received in delayed matter (i.e. onSensorChanged
            // will be called multiple times at bulk).
            sensorManager.registerListener(listener, sensor, samplingPeriod, 10 * samplingPeriod);
        } else {
            sensorManager.registerListener(listener, sensor, samplingPeriod);
        }
        // Every filter maps to the same topic, whatever rate it asks for.
        return topic;
    }

    @Override
    public void discardFilter(EventFilter<F> filterObject) {
        SensorEventListener listener = listeners.remove(filterObject);
        if (listener != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    @Override
    public void release() {
        // Do nothing
    }
}
