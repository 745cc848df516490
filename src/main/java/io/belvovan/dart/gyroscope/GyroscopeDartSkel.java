/*
 * Partial gyroscope dart in which every reading accessor returns null, so a subclass overrides
 * only what its sensor supplies. map builds a GyroscopeData and calls an accessor only when that
 * seed's bit is in the requested mask. Rotation listeners live in a Tokens set that
 * getRotationDetected creates on first use from the subclass's initRotationDetectedListener.
 * onRotationDetected registers into that set and stop discards every registration in it. publish
 * lets a subclass post a triggered event, with its data, on the same bus.
 */
package io.belvovan.dart.gyroscope;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Gyroscope dart skeleton.
 */
public abstract class GyroscopeDartSkel extends DartImpl<GyroscopeData> implements GyroscopeDart {

    /**
     * Null until the first call to getRotationDetected, which happens on the first
     * onRotationDetected or stop.
     */
    private Tokens<RotationDetectedFilter> rotationDetected;
    private final EventBus bus;

    protected GyroscopeDartSkel(EventBus bus) {
        // Claims every GyroscopeSeed, TIMESTAMP included, as supported.
        super(GyroscopeDart.class, EnumSet.allOf(GyroscopeSeed.class));
        this.bus = bus;
    }

    protected GyroscopeDartSkel(EventBus bus, Set<? extends Seed> seeds) {
        super(GyroscopeDart.class, seeds);
        this.bus = bus;
    }

    private Tokens<RotationDetectedFilter> getRotationDetected() {
        if (this.rotationDetected == null) {
            this.rotationDetected = new Tokens<>(bus, initRotationDetectedListener());
        }
        return this.rotationDetected;
    }

    @Override
    public SensorAccuracy accuracy() {
        return null;
    }

    /**
     * Called by getRotationDetected only while rotationDetected is null, so it runs at most once
     * per instance.
     */
    protected abstract Tokens.TokensListener<RotationDetectedFilter> initRotationDetectedListener();

    @Override
    public GyroscopeData map(int seeds) {
        // Example: seeds = X|Z = 2|8 = 10. X.matches gives (2 & 10) == 2, true; Y gives (4 & 10)
        // == 0, false. Only x() and z() are called, and the other fields stay null. TIMESTAMP has
        // no field here because DataImpl stamps its own time.
        return new GyroscopeData(seeds, GyroscopeSeed.X.matches(seeds) ? x() : null
                , GyroscopeSeed.Y.matches(seeds) ? y() : null
                , GyroscopeSeed.Z.matches(seeds) ? z() : null
                , GyroscopeSeed.VENDOR.matches(seeds) ? vendor() : null
                , GyroscopeSeed.MODEL.matches(seeds) ? model() : null
                , GyroscopeSeed.VERSION.matches(seeds) ? version() : null
                , GyroscopeSeed.ACCURACY.matches(seeds) ? accuracy() : null
        );
    }

    @Override
    public String model() {
        return null;
    }

    @Override
    public Token onRotationDetected(Map<RotationDetectedFilter, Object> filter, Object target) {
        return this.getRotationDetected().register(target, EventFilter.withValues(filter));
    }

    protected final void publish(GyroscopeEvent e, GyroscopeData data, EventFilter filter) {
        // The bus topic is the event's label, for example "gyroscope:rotation:detected", taken
        // from toString.
        this.bus.publish(EventListenerTriggered.build(e.toString(), data, filter));
    }

    @Override
    public void stop() {
        this.getRotationDetected().stop();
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
