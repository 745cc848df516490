package io.belvovan.dart.proximity;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum ProximityEvent {
	
	DISTANCE_CHANGED("proximity:distance:changed");

	/**
	 * Collects every event whose bit matches any mask. Calling with no masks returns an empty set.
	 */
	public static final EnumSet<ProximityEvent> parse(int... masks) {
		EnumSet<ProximityEvent> list = EnumSet.noneOf(ProximityEvent.class);
		for (int mask : masks) {
			for (ProximityEvent item : values()) {
				if (item.matches(mask)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Labels compare without regard to case. Unknown labels are ignored.
	 */
	public static final EnumSet<ProximityEvent> parse(String... labels) {
		EnumSet<ProximityEvent> list = EnumSet.noneOf(ProximityEvent.class);
		for (String label : labels) {
			for (ProximityEvent item : values()) {
				if (item.equals(label)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	private final String label;
	private final int value;

	private ProximityEvent(String label) {
		// DISTANCE_CHANGED is the only constant, so its bit is 1. Inserting a constant before it
		// would change that.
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
