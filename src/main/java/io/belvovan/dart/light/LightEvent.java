/*
 * Names the events a light sensor can publish, each with a bit value and a text label that serves
 * as its bus topic.
 */
package io.belvovan.dart.light;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LightEvent {

	LUMINOSITY_DETECTED("light:luminosity:detected");

	private final int value;
	private final String label;

	private LightEvent(final String label) {
		// The bit comes from the declaration order: LUMINOSITY_DETECTED has ordinal 0, so its
		// value is 1. Reordering constants changes their values.
		this.value = 1 << ordinal();
		this.label = label;
	}

	/**
	 * Each given int is tested against every constant through matches, and hits are merged. No
	 * input gives an empty set.
	 */
	public static final EnumSet<LightEvent> parse(final int... values) {
		final EnumSet<LightEvent> parsed = EnumSet.noneOf(LightEvent.class);

		for(final int value : values)
			for(final LightEvent type : values())
				if(type.matches(value))
					parsed.add(type);

		return parsed;
	}

	/**
	 * Labels match regardless of case, and unknown labels are skipped.
	 */
	public static final EnumSet<LightEvent> parse(final String... labels) {
		final EnumSet<LightEvent> parsed = EnumSet.noneOf(LightEvent.class);

		for(final String label : labels)
			for(final LightEvent type : values())
				if(type.equals(label))
					parsed.add(type);

		return parsed;
	}

	/**
	 * This overloads equals for a String argument; the call in parse with a String resolves to it,
	 * not to Object.equals.
	 */
	public final boolean equals(final String label) {
		return this.label.equalsIgnoreCase(label);
	}

	public final boolean matches(final int value) {
		return BitMask.matches(this.value, value);
	}

	@Override
	public final String toString() {
		return label;
	}

	public int value() {
		return value;
	}

}
