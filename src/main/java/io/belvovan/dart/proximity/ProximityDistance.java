package io.belvovan.dart.proximity;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum ProximityDistance {
	
	CLOSE("CLOSE"), 
	FAR("FAR"), 
	UNKNOWN("UNKNOWN");

	/**
	 * Returns the first case-insensitive match. A null or unknown label returns null, which
	 * callers must check.
	 */
	public static final ProximityDistance parse(String label) {
		for (ProximityDistance item : values()) {
			if (item.equals(label)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Any distance whose bit matches any of the masks is included.
	 */
	public static final EnumSet<ProximityDistance> parse(int... masks) {
		EnumSet<ProximityDistance> list = EnumSet.noneOf(ProximityDistance.class);
		for (int mask : masks) {
			for (ProximityDistance item : values()) {
				if (item.matches(mask)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	private final String label;
	private final int value;

	private ProximityDistance(String label) {
		// The bits are CLOSE=1, FAR=2, UNKNOWN=4, repeated as constants in ProximityDart, so
		// reordering here changes both.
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
	 * @return true if matches else false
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
