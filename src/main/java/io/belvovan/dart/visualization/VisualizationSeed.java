/*
 * Lists the seeds a visualization dart can report, each with a label, a value type and a one-bit
 * mask value. The parse methods turn masks or labels back into sets of constants.
 */
package io.belvovan.dart.visualization;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum VisualizationSeed implements Seed {
	TIMESTAMP("timestamp", Long.class);

	private final int bit;
	private final String label;
	private final Class dataType;

	private VisualizationSeed(String label, Class dataType) {
		// The bit is 1 shifted left by the ordinal, so TIMESTAMP gets 1. Constants keep distinct
		// bits only while there are at most 32 of them.
		this.bit = 1 << this.ordinal();
		this.label = label;
		this.dataType = dataType;
	}
	
	@Override
	public final boolean matches(int mask) {
		return BitMask.matches(bit, mask);
	}

	@Override
	public final String toString() {
		return label;
	}

	public Class type() {
		return dataType;
	}

	@Override
	public int value() {
		return bit;
	}

	/**
	 * Overloads Object.equals rather than overriding it. The comparison ignores case and is false
	 * for a null label.
	 */
	public final boolean equals(String label) {
		return this.label.equalsIgnoreCase(label);
	}

	public final static EnumSet<VisualizationSeed> parse(int ...masks) {
		final EnumSet<VisualizationSeed> items = EnumSet.noneOf(VisualizationSeed.class);
		for (int mask : masks) {
			for (VisualizationSeed current : VisualizationSeed.values()) {
				if (current.matches(mask)) {
					items.add(current);
				}
			}
		}
		return items;
	}
	
	public final static EnumSet<VisualizationSeed> parse(String ...names) {
		final EnumSet<VisualizationSeed> items = EnumSet.noneOf(VisualizationSeed.class);
		for (String name : names) {
			for (VisualizationSeed current : VisualizationSeed.values()) {
				if (current.equals(name)) {
					items.add(current);
				}
			}
		}
		return items;
	}

}
