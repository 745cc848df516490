/*
 * Names the four Wi-Fi events with the colon-separated labels used as bus event names. Each has a
 * one-bit value, so masks or labels can be expanded into sets of events.
 */
package io.belvovan.dart.wifi;

import io.belvovan.dart.lib.BitMask;

import java.util.EnumSet;

public enum WifiEvent {
	STATE_CHANGED("wifi:state:changed")
	, SSID_CHANGED("wifi:ssid:changed")
	, SCAN_COMPLETED("wifi:scan:completed")
	, CONNECTED("wifi:connected:");
	
	private final int bit;
	private final String label;
	
	private WifiEvent(String label) {
		// Bits follow declaration order: STATE_CHANGED 1, SSID_CHANGED 2, SCAN_COMPLETED 4,
		// CONNECTED 8. Reordering the constants changes these values.
		this.bit = 1 << this.ordinal();
		this.label = label;
	}
	
	public final boolean equals(String label) {
		return this.label.equalsIgnoreCase(label);
	}
	
	public final boolean matches(int mask) {
		return BitMask.matches(bit, mask);
	}
	
	@Override
	public final String toString() {
		return label;
	}
	
	public final int value() {
		return bit;
	}
	
	public final static EnumSet<WifiEvent> parse(int ...masks) {
		final EnumSet<WifiEvent> items = EnumSet.noneOf(WifiEvent.class);
		for (int mask : masks) {
			for (WifiEvent current : WifiEvent.values()) {
				if (current.matches(mask)) {
					items.add(current);
				}
			}
		}
		return items;
	}
	
	/**
	 * Label matching ignores case. A name that matches no label adds nothing, so the set may be
	 * empty.
	 */
	public final static EnumSet<WifiEvent> parse(String ...names) {
		final EnumSet<WifiEvent> items = EnumSet.noneOf(WifiEvent.class);
		for (String name : names) {
			for (WifiEvent current : WifiEvent.values()) {
				if (current.equals(name)) {
					items.add(current);
				}
			}
		}
		return items;
	}

}
