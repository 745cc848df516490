/*
 * Base class for Wi-Fi darts. Every reading getter returns null here and is meant to be
 * overridden, while map copies into a WifiData only the readings whose seeds match. Listeners for
 * the four events are kept in Tokens objects, built lazily from the event bus and the listener
 * factories each subclass supplies. Subclasses push events through publish, and stop shuts down
 * all four token groups.
 */
package io.belvovan.dart.wifi;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.sdk.core.sting.wifi.DNSData;
import io.belvovan.sdk.core.sting.wifi.IpData;
import io.belvovan.sdk.core.sting.wifi.RxTxData;

import java.util.EnumSet;
import java.util.Set;

public abstract class WifiDartSkel extends DartImpl<WifiData> implements WifiDart {
	private final EventBus bus;
	/**
	 * Each Tokens field stays null until its getter first runs, so access should go through the
	 * getters.
	 */
	private Tokens<Void> stateChanged;
	private Tokens<Void> ssidChanged;
	private Tokens<Void> scanCompleted;
	private Tokens<Void> connected;
	
	protected WifiDartSkel(EventBus bus) {
		super(WifiDart.class, EnumSet.allOf(WifiSeed.class));
		this.bus = bus;
	}
	
	protected WifiDartSkel(EventBus bus, Set<? extends Seed> seeds) {
		super(WifiDart.class, seeds);
		this.bus = bus;
	}
	
	/**
	 * Creates the Tokens on the first call, pairing the bus with the subclass's connected
	 * listener, and returns that same instance afterwards. The other three getters work the same
	 * way.
	 */
	private Tokens<Void> getConnected() {
		if (connected == null) {
			connected = new Tokens<Void>(bus, initConnectedListener());
		}
		return connected;
	}
	
	private Tokens<Void> getScanCompleted() {
		if (scanCompleted == null) {
			scanCompleted = new Tokens<Void>(bus, initScanCompletedListener());
		}
		return scanCompleted;
	}
	
	private Tokens<Void> getSsidChanged() {
		if (ssidChanged == null) {
			ssidChanged = new Tokens<Void>(bus, initSsidChangedListener());
		}
		return ssidChanged;
	}
	
	private Tokens<Void> getStateChanged() {
		if (stateChanged == null) {
			stateChanged = new Tokens<Void>(bus, initStateChangedListener());
		}
		return stateChanged;
	}

	@Override
	public String authentication() {
		return null;
	}

	@Override
	public String bssid() {
		return null;
	}
	
	@Override
	public DNSData dns() {
		return null;
	}

	@Override
	public Double frequency() {
		return null;
	}
	
	protected abstract Tokens.TokensListener<Void> initConnectedListener();
	protected abstract Tokens.TokensListener<Void> initScanCompletedListener();
	protected abstract Tokens.TokensListener<Void> initSsidChangedListener();
	protected abstract Tokens.TokensListener<Void> initStateChangedListener();
	
	@Override
	public IpData ip() {
		return null;
	}
	
	@Override
	public boolean isAuthentication(int authentication) {
		// True only when the authentication seed is available and the authentication() text parses
		// to a constant that matches the mask. With the base getter returning null, parse yields
		// null and the result is false.
		return available(WifiSeed.AUTHENTICATION.value()) && WifiAuthentication.parse(authentication()) != null
			? WifiAuthentication.parse(authentication()).matches(authentication)
			: false;
	}
	
	@Override
	public boolean isState(int state) {
		return available(WifiSeed.STATE.value()) && WifiState.parse(state()) != null
			? WifiState.parse(state()).matches(state)
			: false;
	}

	@Override
	public String mac() {
		return null;
	}

	/**
	 * Each reading is fetched only when its seed matches, and is null otherwise. For example, a
	 * mask where only SSID (bit 64) and STATE (bit 128) match calls just ssid() and state().
	 * TIMESTAMP has no field here and travels only in the seeds value.
	 */
	@Override
	public WifiData map(int seeds) {
		return new WifiData(seeds, 
			WifiSeed.AUTHENTICATION.matches(seeds) ? authentication() : null,
			WifiSeed.BSSID.matches(seeds) ? bssid() : null,
			WifiSeed.MAC.matches(seeds) ? mac() : null,
			WifiSeed.FREQUENCY.matches(seeds) ? frequency() : null,
			WifiSeed.RSSI.matches(seeds) ? rssi() : null,
			WifiSeed.SSID.matches(seeds) ? ssid() : null,
			WifiSeed.STATE.matches(seeds) ? state() : null,
			WifiSeed.WLAN.matches(seeds) ? wlan() : null,
			WifiSeed.TUN.matches(seeds) ? tun() : null,
			WifiSeed.IP.matches(seeds) ? ip() : null,
			WifiSeed.DNS.matches(seeds) ? dns() : null,
			WifiSeed.TYPE.matches(seeds) ? type() : null);
	}
	
	@Override
	public Token onConnected(Object listener) {
		return getConnected().register(listener, null);
	}
	
	@Override
	public Token onScanCompleted(Object listener) {
		return getScanCompleted().register(listener, null);
	}
	
	@Override
	public Token onSsidChanged(Object listener) {
		return getSsidChanged().register(listener, null);
	}
	
	@Override
	public Token onStateChanged(Object listener) {
		return getStateChanged().register(listener, null);
	}

	/**
	 * Posts to the shared bus an event named by the event's label, carrying the data.
	 */
	protected final void publish(WifiEvent event, WifiData data) {
		bus.publish(EventListenerTriggered.build(event.toString(), data, null));
	}
	
	@Override
	public Double rssi() {
		return null;
	}
	
	@Override
	public String ssid() {
		return null;
	}

	@Override
	public String state() {
		return null;
	}

	/**
	 * Calls each getter, so any Tokens that was never used is created just before it is stopped.
	 */
	@Override
	public void stop() {
		getStateChanged().stop();
		getSsidChanged().stop();
		getScanCompleted().stop();
		getConnected().stop();
	}
	
	@Override
	public RxTxData tun() {
		return null;
	}

	@Override
	public String type() {
		return null;
	}

	@Override
	public RxTxData wlan() {
		return null;
	}

}
