package io.belvovan.dart.wifi;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sdk.core.sting.wifi.DNSData;
import io.belvovan.sdk.core.sting.wifi.IpData;
import io.belvovan.sdk.core.sting.wifi.RxTxData;

/**
 * Backdoor to access Wifi information. 
 * 
 * This Dart is a simple representation of most of the information 
 * available for the Wifi network. The Dart indeed does not participate 
 * to change the Network state.
 * 
 * The object returned by the {@code map} method does not provide any mechanism 
 * to detect any state changes.
 * 
 * Please refer to the enum {@code WifiEvent} to get the list of events 
 * available on this Dart.
 * 
 * @see WifiEvent the list of available events
 */
public interface WifiDart extends Dart<WifiData> {
	public static final String NAME = "wifi";
	/**
	 * These are enum bits: NONE 1, WEP 2, WPA_PSK 4, CONNECTED 1, DISCONNECTED 2. The two groups
	 * overlap, so pass each only to its own check method.
	 */
	public static final int NONE = WifiAuthentication.NONE.value();
	public static final int WEP = WifiAuthentication.WEP.value();
	public static final int WPA_PSK = WifiAuthentication.WPA_PSK.value();
	public static final int CONNECTED = WifiState.CONNECTED.value();
	public static final int DISCONNECTED = WifiState.DISCONNECTED.value();
	
	public String authentication();
	public String bssid();
	public DNSData dns();
	public Double frequency();
	public IpData ip();
	/**
	 * Pass an authentication constant above. Returns false when authentication is unknown.
	 */
	public boolean isAuthentication(int authentication);
	public boolean isState(int state);
	public String mac();
	
	/**
	 * Each on method registers a callback for its WifiEvent and returns a Token for that
	 * registration.
	 */
	public Token onConnected(Object callback);
	public Token onScanCompleted(Object callback);
	public Token onSsidChanged(Object callback);
	public Token onStateChanged(Object callback);
	
	public Double rssi();
	public String ssid();
	public String state();
	public RxTxData tun();
	public String type();
	public RxTxData wlan();
}
