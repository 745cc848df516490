package io.belvovan.dart.pressure;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sting.environment.SensorAccuracy;

import java.util.EnumSet;

/**
 * Available parts a of data event
 */
public enum PressureSeed implements Seed {
	
	/**
	 * When the event occured
	 * <p>Also present in common data, you can use it as a period filter</p>
	 */
	TIMESTAMP("timestamp", Long.class),
	
	/**
	 * The pressure
	 */
	PRESSURE("pressure", Double.class),
	
	/**
	 * The pressure diff
	 */
	PRESSUREDELTA("pressureDelta", Double.class),
	
	/**
	 * The vendor
	 */
	VENDOR("vendor", String.class),
	
	/**
	 * The model
	 */
	MODEL("model", String.class),
	
	/**
	 * The version
	 */
	VERSION("version", Integer.class),
	
	/**
	 * The pressure values accuracy
	 */
	ACCURACY("accuracy", SensorAccuracy.class);

	/**
	 * Gathers every seed whose bit matches any mask. For example, parse(6) selects PRESSURE and
	 * PRESSUREDELTA.
	 */
	public static final EnumSet<PressureSeed> parse(int... masks) {
		EnumSet<PressureSeed> list = EnumSet.noneOf(PressureSeed.class);
		for (int mask : masks) {
			for (PressureSeed item : values()) {
				if (item.matches(mask)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Matching ignores case, so "pressuredelta" selects PRESSUREDELTA. Unknown labels are dropped.
	 */
	public static final EnumSet<PressureSeed> parse(String... labels) {
		EnumSet<PressureSeed> list = EnumSet.noneOf(PressureSeed.class);
		for (String label : labels) {
			for (PressureSeed item : values()) {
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

	private PressureSeed(String label, Class type) {
		// TIMESTAMP=1, PRESSURE=2, PRESSUREDELTA=4, VENDOR=8, MODEL=16, VERSION=32, ACCURACY=64.
		// Masks built from these depend on declaration order.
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
