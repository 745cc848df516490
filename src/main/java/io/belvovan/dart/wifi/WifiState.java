/*
 * Maps the two connection states to labels and bits (CONNECTED 1, DISCONNECTED 2).
 * WifiDartSkel.isState parses the state() text with parse(String) and tests the result against the
 * caller's mask.
 */
package io.belvovan.dart.wifi;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum WifiState {
	CONNECTED("CONNECTED"), DISCONNECTED("DISCONNECTED");
	
	private final int bit;
	private final String label;
	
	private WifiState(String name) {
		this.bit = 1 << this.ordinal();
		this.label = name;
	}
	
	public final boolean equals(String label) {
		return this.label.equalsIgnoreCase(label);
	}
	
	/**
	 * Looks up a single state, ignoring case. Returns null for an unknown or null name, which
	 * isState treats as false.
	 */
	public final static WifiState parse(String name) {
		for (WifiState item : values()){
			if (item.equals(name)) {
				return item;
			}
		}
		return null;
	}
	
	public final static EnumSet<WifiState> parse(int ...masks) {
		final EnumSet<WifiState> items = EnumSet.noneOf(WifiState.class);
		for (int mask : masks) {
			for (WifiState current : WifiState.values()) {
				if (current.matches(mask)) {
					items.add(current);
				}
			}
		}
		return items;
	}
	
	public final boolean matches(int mask) {
		return BitMask.matches(bit, mask);
	}
	
	public final int value() {
		return bit;
	}
	
	@Override
	public final String toString() {
		return label;
	}

}
