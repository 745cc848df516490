/*
 * Base for proximity sensor implementations. Each reading getter returns null until a subclass
 * overrides it, and map() packs the requested readings into a ProximityData. Distance-change
 * subscriptions go through one Tokens registry, created on first use, and publish() sends events
 * on the shared EventBus.
 */
package io.belvovan.dart.proximity;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.environment.SensorAccuracy;

import java.util.EnumSet;
import java.util.Set;

public abstract class ProximityDartSkel extends DartImpl<ProximityData> implements ProximityDart {

	private final EventBus bus;
	/**
	 * Created on first use by getDistanceChanged().
	 */
	private Tokens<String> distanceChanged;

	protected ProximityDartSkel(EventBus bus) {
		super(ProximityDart.class, EnumSet.allOf(ProximitySeed.class));
		this.bus = bus;
	}

	protected ProximityDartSkel(EventBus bus, Set<? extends Seed> seeds) {
		super(ProximityDart.class, seeds);
		this.bus = bus;
	}

	/**
	 * initDistanceChangedListener() runs only when this first builds the registry, on the first
	 * subscription or on stop().
	 */
	private Tokens<String> getDistanceChanged() {
		if (distanceChanged == null) {
			distanceChanged = new Tokens<String>(bus, initDistanceChangedListener());
		}
		return distanceChanged;
	}

	public SensorAccuracy accuracy() {
		return null;
	}

	public String distance() {
		return null;
	}

	protected abstract Tokens.TokensListener<String> initDistanceChangedListener();

	/**
	 * Returns true only when DISTANCE is available and distance() is a known label. That label's
	 * ProximityDistance is then tested against the given mask; for example, isDistance(CLOSE) with
	 * distance() returning "close" tests the CLOSE bit, since labels compare ignoring case. In
	 * this base class distance() returns null, no label equals null, and the result is false.
	 */
	public boolean isDistance(int distance) {
		return available(ProximitySeed.DISTANCE.value()) && ProximityDistance.parse(distance()) != null ? ProximityDistance.parse(distance()).matches(distance) : false;
	}

	@Override
	public ProximityData map(int seeds) {
		// Only getters whose seed bit is set in seeds are called. For example, seeds=2 reads
		// distance() alone.
		return new ProximityData(seeds, ProximitySeed.DISTANCE.matches(seeds) ? this.distance() : null,
				ProximitySeed.VENDOR.matches(seeds) ? this.vendor() : null,
				ProximitySeed.MODEL.matches(seeds) ? this.model() : null,
				ProximitySeed.VERSION.matches(seeds) ? this.version() : null,
				ProximitySeed.ACCURACY.matches(seeds) ? this.accuracy() : null);
	}

	public String model() {
		return null;
	}

	/**
	 * The single Integer filter is wrapped by EventFilter.singleValue.
	 */
	public Token onDistanceChanged(Integer filter, Object listener) {
		return getDistanceChanged().register(listener, EventFilter.singleValue(filter));
	}

	protected final void publish(ProximityEvent event, ProximityData data, EventFilter filter) {
		bus.publish(EventListenerTriggered.build(event.toString(), data, filter));
	}

	@Override
	public void stop() {
		getDistanceChanged().stop();
	}

	public String vendor() {
		return null;
	}

	public Integer version() {
		return null;
	}
}
