/*
 * Lists the local storage fields a caller can request. There is only TIMESTAMP, with its bit, text
 * label and Long value class, and the parse methods convert masks or labels into sets.
 */
package io.belvovan.dart.localstorage;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum LocalStorageSeed implements Seed {

	TIMESTAMP("timestamp", Long.class);

	private final int value;
	private final String label;
	private final Class type;

	private LocalStorageSeed(final String label, final Class type) {
		// TIMESTAMP has ordinal 0, so its bit value is 1.
		this.value = 1 << ordinal();
		this.label = label;
		this.type = type;
	}

	/**
	 * Every int is tested against the single constant, so the result is either empty or holds
	 * TIMESTAMP.
	 */
	public static final EnumSet<LocalStorageSeed> parse(final int... values) {
		final EnumSet<LocalStorageSeed> parsed = EnumSet.noneOf(LocalStorageSeed.class);

		for(final int value : values)
			for(final LocalStorageSeed type : values())
				if(type.matches(value))
					parsed.add(type);

		return parsed;
	}

	/**
	 * A label equal to "timestamp" in any case yields TIMESTAMP; other labels are skipped.
	 */
	public static final EnumSet<LocalStorageSeed> parse(final String... labels) {
		final EnumSet<LocalStorageSeed> parsed = EnumSet.noneOf(LocalStorageSeed.class);

		for(final String label : labels)
			for(final LocalStorageSeed type : values())
				if(type.equals(label))
					parsed.add(type);

		return parsed;
	}

	/**
	 * This overload takes a String, so parse compares labels and does not use Object equality.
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

	public Class type() {
		return type;
	}

	@Override
	public int value() {
		return value;
	}

}
