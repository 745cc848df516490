/*
 * Maps the Wi-Fi authentication kinds to case-insensitive labels and one-bit values (NONE 1, WEP
 * 2, WPA_PSK 4), so a mask can be tested or expanded into a set of constants.
 */
package io.belvovan.dart.wifi;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum WifiAuthentication {

	NONE("NONE"), WEP("WEP"), WPA_PSK("WPA_PSK");

	private final int bit;
	private final String label;

	private WifiAuthentication(String name) {
		this.bit = 1 << this.ordinal();
		this.label = name;
	}

	public final boolean equals(String label) {
		return this.label.equalsIgnoreCase(label);
	}

	/**
	 * Returns the first constant whose label matches when case is ignored, or null when none does,
	 * which includes a null name.
	 */
	public final static WifiAuthentication parse(String name) {
		for (WifiAuthentication item : values()){
			if (item.equals(name)) {
				return item;
			}
		}
		return null;
	}
	
	public final static EnumSet<WifiAuthentication> parse(int ...masks) {
		final EnumSet<WifiAuthentication> items = EnumSet.noneOf(WifiAuthentication.class);
		for (int mask : masks) {
			for (WifiAuthentication current : WifiAuthentication.values()) {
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

	public int value() {
		return bit;
	}

	@Override
	public final String toString() {
		return label;
	}
}
