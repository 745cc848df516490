/*
 * Names the keys accepted in a luminosity-detected filter map, each with a bit, a text label and
 * the class its value is expected to have. The parse methods convert bit masks or labels into sets
 * of keys.
 */
package io.belvovan.dart.light;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LuminosityDetectedFilter {

	PERIOD("period", Integer.class),
	ABOVE("above", Double.class),
	UNDER("under", Double.class),
	DELTA("delta", Double.class);

	private final int value;
	private final String label;
	private final Class type;

	private LuminosityDetectedFilter(final String label, final Class type) {
		// The bits follow declaration order: PERIOD 1, ABOVE 2, UNDER 4, DELTA 8.
		this.value = 1 << ordinal();
		this.label = label;
		this.type = type;
	}

	/**
	 * Each int is tested against all four keys, and the matches are merged into one set.
	 */
	public static final EnumSet<LuminosityDetectedFilter> parse(final int... values) {
		final EnumSet<LuminosityDetectedFilter> parsed = EnumSet.noneOf(LuminosityDetectedFilter.class);

		for(final int value : values)
			for(final LuminosityDetectedFilter type : values())
				if(type.matches(value))
					parsed.add(type);

		return parsed;
	}

	/**
	 * Labels are compared without regard to case; labels with no matching key are dropped.
	 */
	public static final EnumSet<LuminosityDetectedFilter> parse(final String... labels) {
		final EnumSet<LuminosityDetectedFilter> parsed = EnumSet.noneOf(LuminosityDetectedFilter.class);

		for(final String label : labels)
			for(final LuminosityDetectedFilter type : values())
				if(type.equals(label))
					parsed.add(type);

		return parsed;
	}

	/**
	 * An overload for String arguments, distinct from the enum's Object equals.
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

	/**
	 * Integer for PERIOD and Double for the others; nothing in this enum checks map values against
	 * it.
	 */
	public Class type() {
		return type;
	}

	public int value() {
		return value;
	}

}
