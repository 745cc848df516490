/*
 * Base for pressure sensor implementations. Each reading getter returns null until a subclass
 * overrides it, and map() packs the requested readings into a PressureData. Change subscriptions
 * go through one Tokens registry on the shared EventBus, created on first use. Subclasses supply
 * that registry's listener and call publish() to send events on the same bus.
 */
package io.belvovan.dart.pressure;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sting.environment.SensorAccuracy;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public abstract class PressureDartSkel extends DartImpl<PressureData> implements PressureDart {

	private final EventBus bus;
	/**
	 * Stays null until the first getPressureChanged() call and keeps the same instance after that.
	 */
	private Tokens<PressureChangedFilter> pressureChanged;

	/**
	 * Registers every PressureSeed as available.
	 */
	protected PressureDartSkel(EventBus bus) {
		super(PressureDart.class, EnumSet.allOf(PressureSeed.class));
		this.bus = bus;
	}

	/**
	 * Limits this dart to the given seeds instead of all of them.
	 */
	protected PressureDartSkel(EventBus bus, Set<? extends Seed> seeds) {
		super(PressureDart.class, seeds);
		this.bus = bus;
	}

	/**
	 * initPressureChangedListener() runs only once, when the registry is first built by a
	 * subscription or by stop().
	 */
	private Tokens<PressureChangedFilter> getPressureChanged() {
		if (pressureChanged == null) {
			pressureChanged = new Tokens<PressureChangedFilter>(bus, initPressureChangedListener());
		}
		return pressureChanged;
	}

	public SensorAccuracy accuracy() {
		return null;
	}


	protected abstract Tokens.TokensListener<PressureChangedFilter> initPressureChangedListener();


	@Override
	public PressureData map(int seeds) {
		// A getter is called only when its seed bit is set in seeds; other fields stay null. For
		// example, seeds=2 calls pressure() alone, and seeds=6 calls pressure() and pressureDelta().
		return new PressureData(seeds, PressureSeed.PRESSURE.matches(seeds) ? this.pressure() : null,
				PressureSeed.PRESSUREDELTA.matches(seeds) ? this.pressureDelta() : null,
				PressureSeed.VENDOR.matches(seeds) ? this.vendor() : null,
				PressureSeed.MODEL.matches(seeds) ? this.model() : null,
				PressureSeed.VERSION.matches(seeds) ? this.version() : null,
				PressureSeed.ACCURACY.matches(seeds) ? this.accuracy() : null);
	}

	public String model() {
		return null;
	}

	/**
	 * The filter map, such as ABOVE mapped to a Double threshold, is wrapped by
	 * EventFilter.withValues and registered with the listener.
	 */
	public Token onPressureChanged(Map<PressureChangedFilter, Object> filter, Object listener) {
		return getPressureChanged().register(listener, EventFilter.withValues(filter));
	}

	public Double pressure() {
		return null;
	}

	public Double pressureDelta() {
		return null;
	}

	/**
	 * The event name sent on the bus is the PressureEvent label, which is
	 * "pressure:pressure:changed" for PRESSURE_CHANGED.
	 */
	protected final void publish(PressureEvent event, PressureData data, EventFilter filter) {
		bus.publish(EventListenerTriggered.build(event.toString(), data, filter));
	}

	@Override
	public void stop() {
		getPressureChanged().stop();
	}

	public String vendor() {
		return null;
	}

	public Integer version() {
		return null;
	}
}
