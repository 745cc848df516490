/*
 * Lists every reading a Wi-Fi dart can report, each with a label, the Java type of its value and a
 * one-bit value. WifiDartSkel.map tests these bits to decide which readings to fetch, and the
 * parse methods rebuild sets from masks or labels.
 */
package io.belvovan.dart.wifi;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.BitMask;
import io.belvovan.sdk.core.sting.wifi.DNSData;
import io.belvovan.sdk.core.sting.wifi.IpData;
import io.belvovan.sdk.core.sting.wifi.RxTxData;

import java.util.EnumSet;

public enum WifiSeed implements Seed {
	
	TIMESTAMP("timestamp", Long.class)
	, AUTHENTICATION("authentication", WifiAuthentication.class)
	, BSSID("bssid", String.class)
	, MAC("mac", String.class)
	, FREQUENCY("frequency", Double.class)
	, RSSI("rssi", Double.class)
	, SSID("ssid", String.class)
	, STATE("state", WifiState.class)
	, WLAN("wlan", RxTxData.class)
	, TUN("tun", RxTxData.class)
	, IP("ip", IpData.class)
	, DNS("dns", DNSData.class)
	, TYPE("type", String.class);
	
	private final String label;
	private final int bit;
	private final Class type;
	
	private WifiSeed(String name, Class type) {
		// 1 shifted left by the ordinal: TIMESTAMP 1, AUTHENTICATION 2, and so on up to TYPE at
		// 4096. Reordering or inserting constants changes every later bit.
		this.bit = 1 << this.ordinal();
		this.label = name;
		this.type = type;
	}
	
	public final boolean equals(String type) {
		return this.label.equalsIgnoreCase(type);
	}

	public final boolean matches(int mask) {
		return BitMask.matches(bit, mask);
	}

	public Class type() {
		return type;
	}

	@Override
	public final String toString() {
		return label;
	}
	
	@Override
	public int value() {
		return bit;
	}
	
	/**
	 * Walks every mask and every constant, adding each constant that matches. Duplicates collapse
	 * in the EnumSet, and passing no masks gives an empty set.
	 */
	public final static EnumSet<WifiSeed> parse(int ...masks) {
		final EnumSet<WifiSeed> items = EnumSet.noneOf(WifiSeed.class);
		for (int mask : masks) {
			for (WifiSeed current : WifiSeed.values()) {
				if (current.matches(mask)) {
					items.add(current);
				}
			}
		}
		return items;
	}
	
	public final static EnumSet<WifiSeed> parse(String ...names) {
		final EnumSet<WifiSeed> items = EnumSet.noneOf(WifiSeed.class);
		for (String name : names) {
			for (WifiSeed current : WifiSeed.values()) {
				if (current.equals(name)) {
					items.add(current);
				}
			}
		}
		return items;
	}

}
