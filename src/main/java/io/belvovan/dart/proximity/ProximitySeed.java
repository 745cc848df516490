/*
 * Names each part of a proximity data event with its label and value type, and converts bit masks
 * or labels into sets of seeds.
 */
package io.belvovan.dart.proximity;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sting.environment.SensorAccuracy;

import java.util.EnumSet;

public enum ProximitySeed implements Seed {
	
	TIMESTAMP("timestamp", Long.class),
	DISTANCE("distance", ProximityDistance.class),
	VENDOR("vendor", String.class),
	MODEL("model", String.class),
	VERSION("version", Integer.class),
	ACCURACY("accuracy", SensorAccuracy.class);

	/**
	 * Collects every seed that matches any of the masks; passing no masks gives an empty set.
	 */
	public static final EnumSet<ProximitySeed> parse(int... masks) {
		EnumSet<ProximitySeed> list = EnumSet.noneOf(ProximitySeed.class);
		for (int mask : masks) {
			for (ProximitySeed item : values()) {
				if (item.matches(mask)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Labels compare ignoring case, so "Distance" yields DISTANCE; an unknown label adds nothing.
	 */
	public static final EnumSet<ProximitySeed> parse(String... labels) {
		EnumSet<ProximitySeed> list = EnumSet.noneOf(ProximitySeed.class);
		for (String label : labels) {
			for (ProximitySeed item : values()) {
				if (item.equals(label)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	private final int value;
	private final String label;
	private final Class type;

	private ProximitySeed(String label, Class type) {
		// Each seed takes its bit from its position: TIMESTAMP is 1, DISTANCE is 2, up to ACCURACY
		// at 32. Reordering the constants changes their masks.
		this.value = 1 << ordinal();
		this.label = label;
		this.type = type;
	}

	/**
	 * This overload takes a String and is separate from Object.equals.
	 */
	public final boolean equals(String value) {
		return label.equalsIgnoreCase(value);
	}

	public final boolean matches(int value) {
		return BitMask.matches(this.value, value);
	}

	public final String toString() {
		return label;
	}

	public Class type() {
		return this.type;
	}

	public int value() {
		return value;
	}
}
