/*
 * Base for gravity-sensor darts in which every reading accessor returns null, so subclasses
 * override the ones their sensor supplies. map builds a GravityData from a seed bitmask, calling
 * only the accessors whose GravitySeed bit is set. Position-change callbacks share one Tokens
 * registry, created lazily and filtered by the position bit given at registration. Subclasses
 * supply that registry's listener through initPositionChangedListener and raise events with
 * publish, which sends them on the shared EventBus under the event's label.
 */
package io.belvovan.dart.gravity;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.EnumSet;
import java.util.Set;

public abstract class GravityDartSkel extends DartImpl<GravityData> implements GravityDart {

    private final EventBus bus;

    private Tokens<String> positionChanged;

    /**
     * Marks every GravitySeed as available; the second constructor lets a subclass pass a narrower
     * set.
     */
    protected GravityDartSkel(EventBus bus) {
        super(GravityDart.class, EnumSet.allOf(GravitySeed.class));
        this.bus = bus;
    }

    protected GravityDartSkel(EventBus bus, Set<? extends Seed> available) {
        super(GravityDart.class, available);
        this.bus = bus;
    }

    // Initialize all the position listener
    private Tokens<String> getPositionChanged() {
        // Created once and then reused; stop() also comes through here, so stopping before any
        // registration still builds a registry.
        if (positionChanged == null) {
            positionChanged = new Tokens<String>(bus, initPositionChangedListener());
        }
        return positionChanged;
    }

    /**
     * Position changed listener initialization resources listener are lazily instantiated on first call
     * @return A simple callback that is raised each time the corresponding resource is raised
     */
    protected abstract Tokens.TokensListener<String> initPositionChangedListener();

    /* (non-Javadoc)
     * @see io.belvovan.dart.api.Dart#map(int)
     */
    @Override
    public GravityData map(int available) {
        // Each field is read only when its seed bit is set in available. With only the X and
        // POSITION bits set, x() and position() are called and the other six fields stay null.
        return new GravityData(available,
                GravitySeed.X.matches(available) ? x() : null,
                GravitySeed.Y.matches(available) ? y() : null,
                GravitySeed.Z.matches(available) ? z() : null,
                GravitySeed.POSITION.matches(available) ? position() : null,
                GravitySeed.VENDOR.matches(available) ? vendor() : null,
                GravitySeed.MODEL.matches(available) ? model() : null,
                GravitySeed.VERSION.matches(available) ? version() : null,
                GravitySeed.ACCURACY.matches(available) ? accuracy() : null
        );
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#x()
     */
    @Override
    public Double x() {
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#y()
     */
    @Override
    public Double y() {
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#z()
     */
    @Override
    public Double z() {
        return null;
    }
    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#position()
     */
    @Override
    public String position() {
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#isPosition(int)
     */
    @Override
    public boolean isPosition(int mask) {
        // Returns false unless POSITION is available and position() names a GravityPosition,
        // ignoring case; this class's null position() parses to null. A subclass returning
        // "screen" is matched through GravityPosition.SCREEN, whose bit value is 2.
        return available(GravitySeed.POSITION.value())
                && GravityPosition.parse(position()) != null
                && GravityPosition.parse(position()).matches(mask);
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#vendor()
     */
    @Override
    public String vendor() {
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#model()
     */
    @Override
    public String model() {
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#version()
     */
    @Override
    public Integer version() {
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.gravity.GravityDart#accuracy()
     */
    @Override
    public SensorAccuracy accuracy() {
        return null;
    }

    /* (non-Javadoc)
     * @see io.belvovan.dart.api.Dart#stop()
     */
    @Override
    public void stop() {
        getPositionChanged().stop();
    }

    @Override
    public Token onPositionChanged(Integer bit, Object callback) {
        // Registers the callback with a single-value filter on bit, for example
        // GravityDart.LEFT_SIDE (value 16).
        return getPositionChanged().register(callback, EventFilter.singleValue(bit));
    }

    // Forward the given to the underlying event bus
    protected final void publish(GravityEvent event, GravityData data, EventFilter filter) {
        // The event's label, such as gravity:position:changed, becomes the name under which the
        // data and filter are published.
        bus.publish(EventListenerTriggered.build(event.toString(), data, filter));
    }
}
