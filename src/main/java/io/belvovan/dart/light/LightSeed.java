/*
 * Lists the light fields a caller can request, each with a bit for masks, a text label and the
 * Java class of its value. The parse methods turn masks or labels into sets of seeds.
 */
package io.belvovan.dart.light;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sting.environment.SensorAccuracy;

import java.util.EnumSet;

public enum LightSeed implements Seed {

	TIMESTAMP("timestamp", Long.class),
	LUMINOSITY("luminosity", Double.class),
	LUMINOSITYDELTA("luminosityDelta", Double.class),
	VENDOR("vendor", String.class),
	MODEL("model", String.class),
	VERSION("version", Integer.class),
	ACCURACY("accuracy", SensorAccuracy.class);

	private final int value;
	private final String label;
	private final Class type;

	private LightSeed(final String label, final Class type) {
		// The bits follow declaration order: TIMESTAMP 1, LUMINOSITY 2, LUMINOSITYDELTA 4, VENDOR
		// 8, MODEL 16, VERSION 32, ACCURACY 64. Reordering or inserting constants changes every
		// stored mask.
		this.value = 1 << ordinal();
		this.label = label;
		this.type = type;
	}

	/**
	 * Every int is checked against all seven constants, and the matches are unioned.
	 */
	public static final EnumSet<LightSeed> parse(final int... values) {
		final EnumSet<LightSeed> parsed = EnumSet.noneOf(LightSeed.class);

		for(final int value : values)
			for(final LightSeed type : values())
				if(type.matches(value))
					parsed.add(type);

		return parsed;
	}

	/**
	 * Case is ignored, so "LUMINOSITYDELTA" and "luminosityDelta" both give LUMINOSITYDELTA;
	 * unmatched labels add nothing.
	 */
	public static final EnumSet<LightSeed> parse(final String... labels) {
		final EnumSet<LightSeed> parsed = EnumSet.noneOf(LightSeed.class);

		for(final String label : labels)
			for(final LightSeed type : values())
				if(type.equals(label))
					parsed.add(type);

		return parsed;
	}

	/**
	 * This is an overload, not an override, used by parse(String...) to compare labels.
	 */
	public final boolean equals(final String label) {
		return this.label.equalsIgnoreCase(label);
	}

	@Override
	public final boolean matches(final int value) {
		return BitMask.matches(this.value, value);
	}

	@Override
	public final String toString() {
		return label;
	}

	/**
	 * The value class of this field in LightData, for example Double for LUMINOSITY.
	 */
	public Class type() {
		return type;
	}

	@Override
	public int value() {
		return value;
	}

}
