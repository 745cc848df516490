/*
 * Base for accelerometer darts. It returns null for every reading and builds a data snapshot from
 * a seed mask by calling only the getters whose bit is set. Acceleration listeners go through a
 * Tokens registry on the shared EventBus. A subclass overrides the getters its sensor supports,
 * supplies the listener that Tokens drives, and calls publish to send ACCELERATION_DETECTED events
 * onto the bus.
 */
package io.belvovan.dart.accelerometer;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.Map;
import java.util.Set;

/**
 * Accelerometer dart skeleton: getters default to null and subclasses override the ones their
 * sensor supports.
 */
public abstract class AccelerometerDartSkel extends DartImpl<AccelerometerData> implements AccelerometerDart {

    /**
     * Null until the first registration or stop; always read through getAccelerationDetected.
     */
    private Tokens<AccelerationDetectedFilter> accelerationDetected;
    private final EventBus bus;

    protected AccelerometerDartSkel(EventBus bus, Set<? extends Seed> seeds) {
        super(AccelerometerDart.class, seeds);
        this.bus = bus;
    }

    /**
     * Created on first use, so the subclass's listener is asked for only then.
     */
    private Tokens<AccelerationDetectedFilter> getAccelerationDetected() {
        if (this.accelerationDetected == null) {
            // initAccelerationDetectedListener runs at first use rather than in this constructor,
            // so any subclass fields it needs are already set.
            this.accelerationDetected = new Tokens<>(bus, initAccelerationDetectedListener());
        }
        return this.accelerationDetected;
    }

    protected abstract Tokens.TokensListener<AccelerationDetectedFilter> initAccelerationDetectedListener();

    @Override
    public SensorAccuracy accuracy() {
        return null;
    }

    /**
     * A value is read only when its seed bit is set; the deltas have no getter and stay null.
     */
    @Override
    public AccelerometerData map(int seeds) {
        // For example, seeds 2|8 = 10 calls only x() and z(), leaving y and the other fields null.
        // The deltas are always null here, whatever the mask, and the mask itself is stored in the
        // data.
        return new AccelerometerData(seeds,
                AccelerometerSeed.X.matches(seeds) ? x() : null,
                AccelerometerSeed.Y.matches(seeds) ? y() : null,
                AccelerometerSeed.Z.matches(seeds) ? z() : null,
                null, null, null,
                AccelerometerSeed.MINDELAY.matches(seeds) ? minDelay() : null,
                AccelerometerSeed.VENDOR.matches(seeds) ? vendor() : null,
                AccelerometerSeed.MODEL.matches(seeds) ? model() : null,
                AccelerometerSeed.VERSION.matches(seeds) ? version() : null,
                AccelerometerSeed.ACCURACY.matches(seeds) ? accuracy() : null);
    }

    @Override
    public Integer minDelay() {
        return null;
    }

    @Override
    public String model() {
        return null;
    }

    @Override
    public Token onAccelerationDetected(Map<AccelerationDetectedFilter, Object> filter, Object target) {
        // The map keyed by PERIOD and VECTOR becomes an EventFilter. The returned Token cancels
        // only this one registration.
        return this.getAccelerationDetected().register(target, EventFilter.withValues(filter));
    }

    protected final void publish(AccelerometerEvent e, AccelerometerData data, EventFilter filter) {
        // The event's label becomes the name of the published event, carried with the data and the
        // filter.
        this.bus.publish(EventListenerTriggered.build(e.toString(), data, filter));
    }

    @Override
    public void stop() {
        // Calling stop before any registration still creates the registry, and so asks the
        // subclass for its listener.
        this.getAccelerationDetected().stop();
    }

    @Override
    public String vendor() {
        return null;
    }

    @Override
    public Integer version() {
        return null;
    }

    @Override
    public Double x() {
        return null;
    }

    @Override
    public Double y() {
        return null;
    }

    @Override
    public Double z() {
        return null;
    }
}
