package io.belvovan.dart.wifi;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sdk.core.sting.wifi.DNSData;
import io.belvovan.sdk.core.sting.wifi.IpData;
import io.belvovan.sdk.core.sting.wifi.RxTxData;

/**
 * The Data object returned by the Wifi Dart.
 * This object expose most of the Wifi information.
 * 
 * @see WifiDart the dart used to generate instances of this class
 * @see WifiEvent to get the list of available events with this dart
 * @see WifiSeed to retrieve the list of data available with this dart
 * @see RxTxData to get in and out information on device network interfaces
 * @see IpData IP address information
 * @see DNSData IP DNS information
 */
public final class WifiData extends DataImpl {
	/**
	 * authentication and state hold enum labels as strings, not the WifiAuthentication and
	 * WifiState types named in WifiSeed.
	 */
	public final String authentication;
	public final String bssid;
	public final String mac;
	public final Double frequency;
	public final Double rssi;
	public final String ssid;
	public final String state;
	public final RxTxData wlan;
	public final RxTxData tun;
	public final IpData ip;
	public final DNSData dns;
	public final String type;
	
	/**
	 * Snapshot built by WifiDartSkel.map. Any field may be null, either because its seed was not
	 * requested or because the getter had no value. seeds records which fields were requested.
	 */
	public WifiData(int seeds, String authentication, String bssid, String mac
		, Double frequency, Double rssi, String ssid, String state
		, RxTxData wlan, RxTxData tun, IpData ip, DNSData dns, String type) {
		
		super(seeds);
		this.authentication = authentication;
		this.bssid = bssid;
		this.mac = mac;
		this.frequency = frequency;
		this.rssi = rssi;
		this.ssid = ssid;
		this.state = state;
		this.wlan = wlan;
		this.tun = tun;
		this.ip = ip;
		this.dns = dns;
		this.type = type;
	}
}
