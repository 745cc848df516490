package io.belvovan.dart.pressure;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

/**
 * Events available
 */
public enum PressureEvent {
	
	/**
	 * Triggered if the value is modified
	 */
	PRESSURE_CHANGED("pressure:pressure:changed");

	/**
	 * Any mask matching PRESSURE_CHANGED's bit adds it once. Calling with no masks gives an empty
	 * set.
	 */
	public static final EnumSet<PressureEvent> parse(int... masks) {
		EnumSet<PressureEvent> list = EnumSet.noneOf(PressureEvent.class);
		for (int mask : masks) {
			for (PressureEvent item : values()) {
				if (item.matches(mask)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Matching ignores case, and unknown labels are skipped.
	 */
	public static final EnumSet<PressureEvent> parse(String... labels) {
		EnumSet<PressureEvent> list = EnumSet.noneOf(PressureEvent.class);
		for (String label : labels) {
			for (PressureEvent item : values()) {
				if (item.equals(label)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	private final String label;
	private final int value;

	private PressureEvent(String label) {
		// PRESSURE_CHANGED is the only constant, so its bit is 1. A new constant placed first
		// would shift it.
		this.value = 1 << ordinal();
		this.label = label;
	}

	/**
	 * Equality between the label and the string value
	 * @param value string to test
	 * @return true if equals else false
	 */
	public final boolean equals(String value) {
		return label.equalsIgnoreCase(value);
	}

	/**
	 * Equality between the int value (binary representation) and the int value
	 * @param value int to test
	 * @return true if equals else false
	 */
	public final boolean matches(int value) {
		return BitMask.matches(this.value, value);
	}

	/**
	 * Return the label of the element
	 * @return label
	 */
	public final String toString() {
		return label;
	}

	/**
	 * Return the int value
	 *
	 * Used for binary representation
	 * @return value
	 */
	public int value() {
		return value;
	}
}
