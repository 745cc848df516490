/*
 * Base for light sensor implementations. Getters default to null so that subclasses override only
 * what they support, and map builds a LightData from them according to a seed mask. Handler
 * registrations go through a Tokens object created lazily from the subclass's listener. Readings
 * reach subscribers when a subclass calls publish on the shared bus.
 */
package io.belvovan.dart.light;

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

public abstract class LightDartSkel extends DartImpl<LightData> implements LightDart {

	/**
	 * Stays null until the first call to onLuminosityDetected or stop.
	 */
	private Tokens<LuminosityDetectedFilter> luminosityDetected;

	private final EventBus bus;

	protected LightDartSkel(final EventBus bus) {
		// With no explicit seeds, every LightSeed is enabled.
		super(LightDart.class, EnumSet.allOf(LightSeed.class));

		this.bus = bus;
	}

	protected LightDartSkel(final EventBus bus, final Set<? extends Seed> seeds) {
		super(LightDart.class, seeds);

		this.bus = bus;
	}

	private final Tokens<LuminosityDetectedFilter> getLuminosityDetected() {
		// Created on first use, so initLuminosityDetectedListener is called at most once per
		// instance while this field is set. Calling stop before any registration still creates it.
		return (luminosityDetected == null ? (luminosityDetected = new Tokens<>(bus, initLuminosityDetectedListener())) : luminosityDetected);
	}

	@Override
	public SensorAccuracy accuracy() {
		// The null default means not supported; subclasses override it to report a value.
		return null;
	}

	protected abstract Tokens.TokensListener<LuminosityDetectedFilter> initLuminosityDetectedListener();

	@Override
	public Double luminosity() {
		return null;
	}

	@Override
	public Double luminosityDelta() {
		return null;
	}

	/**
	 * Only seeds whose bit is set in the mask are read; every other field of the result stays null.
	 * TIMESTAMP has no getter here.
	 */
	@Override
	public LightData map(int seeds) {
		return new LightData(seeds,
				LightSeed.LUMINOSITY.matches(seeds) ? luminosity() : null,
				LightSeed.LUMINOSITYDELTA.matches(seeds) ? luminosityDelta() : null,
				LightSeed.VENDOR.matches(seeds) ? vendor() : null,
				LightSeed.MODEL.matches(seeds) ? model() : null,
				LightSeed.VERSION.matches(seeds) ? version() : null,
				LightSeed.ACCURACY.matches(seeds) ? accuracy() : null);
	}

	@Override
	public String model() {
		return null;
	}

	@Override
	public Token onLuminosityDetected(final Map<LuminosityDetectedFilter, Object> filters, final Object handler) {
		// The filter map is turned into an EventFilter before registration; the Token returned
		// comes from Tokens.register.
		return getLuminosityDetected().register(handler, EventFilter.withValues(filters));
	}

	protected final void publish(final LightEvent type, final LightData data, final EventFilter filter) {
		// The event's label becomes the topic, for example "light:luminosity:detected" for
		// LUMINOSITY_DETECTED, so that EventListenerTriggered.matches can compare it.
		bus.publish(EventListenerTriggered.build(type.toString(), data, filter));
	}

	@Override
	public void stop() {
		// Stops the registered luminosity handlers via Tokens.stop.
		getLuminosityDetected().stop();
	}

	@Override
	public String vendor() {
		return null;
	}

	@Override
	public Integer version() {
		return null;
	}

}
