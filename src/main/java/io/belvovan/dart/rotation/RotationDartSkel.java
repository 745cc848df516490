/*
 * Abstract base for rotation implementations that registers RotationDart with DartImpl and a seed
 * set, by default every RotationSeed. Every getter returns null here until a subclass overrides
 * it. map builds a RotationData from the getters whose seeds are requested. Rotation-detected
 * callbacks go to a Tokens registry that is created on first use from the listener the subclass
 * supplies. The subclass reports detections through publish, which posts to the same bus, and stop
 * shuts the registry down.
 */
package io.belvovan.dart.rotation;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RotationDartSkel extends DartImpl<RotationData>
    implements RotationDart {

    final private EventBus bus;

    protected RotationDartSkel(EventBus bus) {
        super(RotationDart.class, EnumSet.allOf(RotationSeed.class));
        this.bus = bus;
    }

    protected RotationDartSkel(EventBus bus, Set<? extends Seed> seeds) {
        super(RotationDart.class, seeds);
        this.bus = bus;
    }

    /**
     * Built lazily, so initRotationDetectedListener runs after construction has finished, not
     * inside this constructor, where subclass fields would not yet be set.
     */
    private Tokens<RotationDetectedFilter> rotationDetected;
    private Tokens<RotationDetectedFilter> getRotationDetected() {
        if (rotationDetected == null) {
            rotationDetected = new Tokens<>(bus, initRotationDetectedListener());
        }
        return rotationDetected;
    }

    /**
     * The subclass supplies the listener the Tokens registry is built with; it is called only when
     * the registry is first created.
     */
    protected abstract Tokens.TokensListener<RotationDetectedFilter> initRotationDetectedListener();

    /**
     * Each getter below returns null here, so a reading that a subclass does not override maps to
     * null even when its seed is requested.
     */
    public SensorAccuracy accuracy() {
        return null;
    }
    public Double azimuth() {
        return null;
    }
    /**
     * A getter runs only if its seed's bit is set in seeds; otherwise its field is null. For
     * example, a seeds of 2 | 4 = 6 (X and Y) fills only x and y. TIMESTAMP has no field and
     * reaches the data only through seeds.
     */
    @Override
    public RotationData map(int seeds) {
        return new RotationData(seeds,
            (RotationSeed.X.matches(seeds) ? x() : null),
            (RotationSeed.Y.matches(seeds) ? y() : null),
            (RotationSeed.Z.matches(seeds) ? z() : null),
            (RotationSeed.SCALARCOMPONENT.matches(seeds) ? scalarComponent() : null),
            (RotationSeed.SCALARCOMPONENTDELTA.matches(seeds) ? scalarComponentDelta() : null),
            (RotationSeed.ROTATIONMATRIX.matches(seeds) ? rotationMatrix() : null),
            (RotationSeed.AZIMUTH.matches(seeds) ? azimuth() : null),
            (RotationSeed.PITCH.matches(seeds) ? pitch() : null),
            (RotationSeed.ROLL.matches(seeds) ? roll() : null),
            (RotationSeed.VENDOR.matches(seeds) ? vendor() : null),
            (RotationSeed.MODEL.matches(seeds) ? model() : null),
            (RotationSeed.VERSION.matches(seeds) ? version() : null),
            (RotationSeed.ACCURACY.matches(seeds) ? accuracy() : null)
        );
    }
    public String model() {
        return null;
    }
    @Override
    public Token onRotationDetected(Map<RotationDetectedFilter, Object> filters, Object whenRotationDetected) {
        // Turns the filter map into an EventFilter and registers the callback object under it,
        // creating the registry first if needed.
        return getRotationDetected().register(whenRotationDetected, EventFilter.withValues(filters));
    }
    public Double pitch() {
        return null;
    }

    /**
     * Posts under the event's label, so ROTATION_DETECTED is sent as "rotation:rotation:detected",
     * with the data and filter attached; being final, subclasses cannot change how events reach
     * the bus.
     */
    protected final void publish(RotationEvent evt, RotationData data, EventFilter filter) {
        bus.publish(EventListenerTriggered.build(evt.toString(), data, filter));
    }
    public Double roll() {
        return null;
    }
    public List<Double> rotationMatrix() {
        return null;
    }
    public Double scalarComponent() {
        return null;
    }
    public Double scalarComponentDelta() {
        return null;
    }

    /**
     * Goes through getRotationDetected, so calling stop before any registration first creates the
     * registry, and then stops it.
     */
    public void stop() {
        getRotationDetected().stop();
    }
    public String vendor() {
        return null;
    }
    public Integer version() {
        return null;
    }
    public Double x() {
        return null;
    }
    public Double y() {
        return null;
    }
    public Double z() {
        return null;
    }
}
