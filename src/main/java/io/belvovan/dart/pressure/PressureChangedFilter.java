package io.belvovan.dart.pressure;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

/**
 * Available filters for the pressure:changed event
 */
public enum PressureChangedFilter {
	
	/**
	 * A period filter
	 */
	PERIOD("period", Integer.class),
	
	/**
	 * Detect if value is above the specified threshold
	 */
	ABOVE("above", Double.class),

	/**
	 * Detect if value is below the specified threshold
	 */
	UNDER("under", Double.class),

	/**
	 * Detect if value has changed of the specified delta threshold
	 */
	DELTA("delta", Double.class);

	/**
	 * Collects every filter whose bit matches any of the masks, so repeated masks add nothing
	 * twice. Calling with no masks returns an empty set.
	 */
	public static final EnumSet<PressureChangedFilter> parse(int... masks) {
		EnumSet<PressureChangedFilter> list = EnumSet.noneOf(PressureChangedFilter.class);
		for (int mask : masks) {
			for (PressureChangedFilter item : values()) {
				if (item.matches(mask)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Labels are matched without regard to case. A label that matches no filter is skipped without
	 * error.
	 */
	public static final EnumSet<PressureChangedFilter> parse(String... labels) {
		EnumSet<PressureChangedFilter> list = EnumSet.noneOf(PressureChangedFilter.class);
		for (String label : labels) {
			for (PressureChangedFilter item : values()) {
				// This calls the String overload below, not Object.equals.
				if (item.equals(label)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	private final String label;
	private final int value;
	private final Class type;

	private PressureChangedFilter(String label, Class type) {
		// The bit comes from declaration order: PERIOD=1, ABOVE=2, UNDER=4, DELTA=8. Reordering or
		// inserting constants changes the meaning of every mask.
		this.value = 1 << ordinal();
		this.label = label;
		this.type = type;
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
	 * Return the type of data for the element
	 * @return class of the element
	 */
	public Class type() {
		return this.type;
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
