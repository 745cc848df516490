/*
 * Reports the current Wi-Fi connection and publishes Wi-Fi events on an event bus, using
 * WifiManager, the output of "ip addr show" and /proc/net/dev. Each event kind has a
 * ReceiverTokensListener that registers its own broadcast receiver only while some filter asks for
 * that topic. That receiver calls publish with data() or with per-scan-result WifiData. IP data is
 * cached and reread only after a separate receiver sees Wi-Fi turn on or off; that receiver is
 * registered in start() and removed in stop(). Traffic counters for the wlan and tun interfaces
 * are cached together and reread once either is older than one minute.
 */
package io.belvovan.sdk.core.sting;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.wifi.WifiAuthentication;
import io.belvovan.dart.wifi.WifiDartSkel;
import io.belvovan.dart.wifi.WifiData;
import io.belvovan.dart.wifi.WifiEvent;
import io.belvovan.dart.wifi.WifiSeed;
import io.belvovan.dart.wifi.WifiState;
import io.belvovan.sdk.R;
import io.belvovan.sdk.core.sting.wifi.DNSData;
import io.belvovan.sdk.core.sting.wifi.IpData;
import io.belvovan.sdk.core.sting.wifi.RxTxData;
import io.belvovan.sting.lib.Sensor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.regex.Pattern;

public final class WifiSting extends WifiDartSkel {

    private static final String TAG = "APS/wifi";
    public static final Sensor SENSOR_DESCRIPTION = new Sensor("Wifi",
            "wifi",
            "Collect several data about your wifi connections",
            R.drawable.aps_wifi);

    private final WifiManager wifiManager;
    private final WifiSting.WifiStateChangedReceiver wiFiStateChangedReceiver;

    /**
     * Matches an interface header of "ip addr show", such as "4: tun0: <POINTOPOINT,UP> mtu 1500",
     * so address parsing stops at the next interface instead of reading its lines.
     */
    private static final Pattern labelPattern = Pattern.compile("\\w+:\\s*\\w+:.*");
    /**
     * Age in milliseconds (60 s) after which the cached rx/tx counters are reread.
     */
    private static final long RX_TX_INTERVAL = 60000;

    /**
     * Result of the last "ip addr show" parse; replaced by a fresh IpData whenever updateIpData
     * runs, even if parsing stops part-way.
     */
    private IpData ipData;
    /**
     * Null until the first read of /proc/net/dev finds a matching line; a null value forces a
     * reread on the next wlan() or tun() call.
     */
    private RxTxData wlanRxTxData;
    private RxTxData tunRxTxData;
    /**
     * Set by the Wi-Fi state receiver and cleared in updateIpData's finally block, so a failed
     * read still counts as done until the next state change.
     */
    private boolean isIpDataNeedUpdate;
    /**
     * Used to register and unregister every receiver in this class, including those of the token
     * listeners.
     */
    private Context context;

    public WifiSting(final EventBus eventBus, Context context) {
        // Declares every WifiSeed as supported by this sting.
        super(eventBus, EnumSet.allOf(WifiSeed.class));
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wiFiStateChangedReceiver = new WifiSting.WifiStateChangedReceiver();
    }

    /**
     * Accepts null, as when the reader was never created, and drops any close error so the
     * callers' finally blocks cannot throw.
     */
    private void closeBufferedReader(BufferedReader bufferedReader) {
        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Only COMPLETED and ASSOCIATED count as connected; every other supplicant state, including
     * handshakes still in progress, maps to DISCONNECTED.
     */
    private WifiState convertToStingState(SupplicantState state) {
        switch (state) {
            case COMPLETED:
            case ASSOCIATED:
                return WifiState.CONNECTED;
            default:
                return WifiState.DISCONNECTED;
        }
    }

    /**
     * Expects the "ip addr show" layout of an interface header, a link line, then an inet line and
     * an inet6 line; any field not reached keeps its IpData default.
     */
    private void fillIpData(BufferedReader bufferedReader) throws IOException {
        String interfaceName = getInterfaceName("wlan");
        String outputLine;
        // Skips lines until the header containing the wlan name followed by a colon, e.g.
        // "wlan0:"; if no such header exists, nothing is set.
        do {
            outputLine = bufferedReader.readLine();
            if (outputLine == null) return;
        } while (!outputLine.contains(interfaceName + ":"));

        outputLine = outputLine.trim();
        // For "3: wlan0: <BROADCAST,UP> mtu 1500 qdisc mq state UP", index 4 is "1500" and index 6
        // is "mq".
        String[] linkSplit = outputLine.split("[ ]+");
        ipData.setMtu(Integer.parseInt(linkSplit[4]));
        ipData.setQdisc(linkSplit[6]);

        bufferedReader.readLine(); // Consume MAC line in link

        String ipv4Line = bufferedReader.readLine();
        // The inet line is only parsed when the line after the link line is not already the next
        // interface's header.
        if (ipv4Line != null && !labelPattern.matcher(ipv4Line).matches()) {
            String[] ipv4Split = ipv4Line.trim().split("[ ]+");
            String[] ipv4Address = ipv4Split[1].split("/");

            // A line with fewer than six fields is only logged, leaving every IPv4 and IPv6 field
            // unset.
            if (ipv4Split.length < 6)
                Log.w(TAG, "ipv4Split.length < 6 | ipv4Split.length=" + ipv4Split.length);
            else {
                ipData.setIpv4Mask(ipv4Address[1]);
                ipData.setIpv4Broadcast(ipv4Split[3]);
                ipData.setIpv4Scope(ipv4Split[5]);
                ipData.setIpv4(ipv4Address[0]);

                // The inet6 line is only looked at once the inet line has parsed fully.
                String ipv6Line = bufferedReader.readLine();
                if (ipv6Line != null && !labelPattern.matcher(ipv6Line).matches()) {
                    // For "inet6 fe80::1/64 scope link" this gives address "fe80::1", mask "64"
                    // and scope "link".
                    String[] ipV6Split = ipv6Line.trim().split("[ ]+");
                    String[] ipv6Address = ipV6Split[1].split("/");

                    if (ipV6Split.length < 4)
                        Log.w(TAG, "ipv6Split.length < 4 | ipv6Split.length=" + ipV6Split.length);
                    else {
                        ipData.setIpv6Mask(ipv6Address[1]);
                        ipData.setIpv6Scope(ipV6Split[3]);
                        ipData.setIpv6(ipv6Address[0]);
                    }
                }
            }
        }
    }

    /**
     * Only BSSID, SSID, frequency, level and authentication come from the scan result; MAC, state,
     * counters, IP, DNS and type describe the current connection, so every result carries the same
     * values for them, and building one may trigger the cached rereads.
     */
    private WifiData generateDataFromResult(ScanResult scanResult) {
        return new WifiData(seeds(),
                parseCapabilities(scanResult.capabilities).toString(),
                scanResult.BSSID,
                mac(),
                (double) scanResult.frequency,
                (double) scanResult.level,
                scanResult.SSID,
                state(),
                wlan(),
                tun(),
                ip(),
                dns(),
                type());
    }

    /**
     * Returns the display name of the first network interface whose name contains the given text,
     * so "wlan" may give "wlan0"; if none matches or listing fails, it falls back to the text plus
     * "0".
     */
    private String getInterfaceName(String interfaceEnding) {
        String interfaceName = interfaceEnding + "0";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface.getDisplayName().contains(interfaceEnding))
                    return networkInterface.getDisplayName();
            }
        } catch (SocketException e) {
            Log.e(TAG, e.getMessage());
        }
        return interfaceName;
    }

    /**
     * Unpacks the int low byte first, so 0x0101A8C0 gives 192.168.1.1.
     */
    private static InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = {(byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))};

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            // getByAddress only rejects arrays of illegal length, and this array always holds four
            // bytes.
            throw new AssertionError(); // Not supposed to happen
        }
    }

    /**
     * Both caches are refreshed together, so either one missing or older than RX_TX_INTERVAL
     * triggers a reread; e.g. a timestamp of 1,000 expires once now passes 61,000.
     */
    private boolean isRxTxUpdateNeeded() {
        if ((wlanRxTxData == null) || (tunRxTxData == null)) return true; // First checks
        // Check timings
        long now = System.currentTimeMillis();
        boolean isWlanExpired = (wlanRxTxData.timestamp + RX_TX_INTERVAL) < now;
        boolean isTunExpired = (tunRxTxData.timestamp + RX_TX_INTERVAL) < now;
        return isWlanExpired || isTunExpired;
    }

    /**
     * Only marks the IP data stale; the command runs lazily on the next ip() call.
     */
    private synchronized void notifyWiFiStateChanged() {
        isIpDataNeedUpdate = true;
    }

    /**
     * WPA is checked first, so a string such as "[WPA2-PSK-CCMP][ESS]" reports WPA_PSK even if WEP
     * also appears; strings with neither give NONE.
     */
    private WifiAuthentication parseCapabilities(String capabilities) {
        if (capabilities.contains("WPA")) return WifiAuthentication.WPA_PSK;
        if (capabilities.contains("WEP")) return WifiAuthentication.WEP;
        return WifiAuthentication.NONE;
    }

    /**
     * Takes a trimmed /proc/net/dev line split on spaces: indices 1 to 4 are received bytes,
     * packets, errors and drops, and indices 9 to 12 the same for sent data, while 5 to 8 are
     * skipped.
     */
    private RxTxData parseRxTxLine(String line) {
        String[] rxTxSplit = line.split("[ ]+");
        long rxBytes = Long.parseLong(rxTxSplit[1]);
        long rxPackets = Long.parseLong(rxTxSplit[2]);
        long rxErrs = Long.parseLong(rxTxSplit[3]);
        long rxDrops = Long.parseLong(rxTxSplit[4]);
        long txBytes = Long.parseLong(rxTxSplit[9]);
        long txPackets = Long.parseLong(rxTxSplit[10]);
        long txErrs = Long.parseLong(rxTxSplit[11]);
        long txDrops = Long.parseLong(rxTxSplit[12]);
        // The read time is stored with the counters for the 60 s expiry check.
        long timestamp = System.currentTimeMillis();
        return new RxTxData(timestamp, rxBytes, rxPackets, rxErrs, rxDrops,
                txBytes, txPackets, txErrs, txDrops);
    }

    /**
     * Replacing ipData before the read means values from an earlier parse are never mixed with new
     * ones.
     */
    private void updateIpData() {
        ipData = new IpData();

        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("ip addr show");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            fillIpData(bufferedReader);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            closeBufferedReader(bufferedReader);
            // Cleared even on failure, so a failed command is not retried until the next Wi-Fi on
            // or off broadcast.
            isIpDataNeedUpdate = false;
        }
    }

    /**
     * Reads every line of /proc/net/dev and keeps the last line starting with the wlan or tun
     * name; an interface absent from the file keeps its previous counters, or null, so the rereads
     * repeat on each call.
     */
    private void updateRxTxData() {
        // Variable initialization
        File procNetDev = new File("/proc/net/dev");
        String interfaceName = getInterfaceName("wlan");
        String virtualInterfaceName = getInterfaceName("tun");

        // Regarding the current interfaceName, we manage his RxTx data
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(procNetDev);
            bufferedReader = new BufferedReader(fileReader);

            String outputLine;
            while ((outputLine = bufferedReader.readLine()) != null) {
                outputLine = outputLine.trim();
                // The header lines of /proc/net/dev hold no colon, so they are skipped here.
                if (outputLine.indexOf(':') > 0) {
                    if (outputLine.startsWith(interfaceName)) {
                        wlanRxTxData = parseRxTxLine(outputLine);
                    } else if (outputLine.startsWith(virtualInterfaceName)) {
                        tunRxTxData = parseRxTxLine(outputLine);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            closeBufferedReader(bufferedReader);
        }
    }

    private WifiInfo wifiInfo() {
        return this.wifiManager.getConnectionInfo();
    }

    @Override
    public String authentication() {
        // Looks up the connected BSSID among the latest scan results to read its capabilities; if
        // it is not among them, NONE is reported.
        String bssid = wifiInfo().getBSSID();
        for (ScanResult scanResult : this.wifiManager.getScanResults())
            if (scanResult.BSSID.equals(bssid))
                return parseCapabilities(scanResult.capabilities).toString();
        return WifiAuthentication.NONE.toString();
    }

    @Override
    public String bssid() {
        return wifiInfo().getBSSID();
    }

    @Override
    public DNSData dns() {
        DNSData dnsData = new DNSData();
        dnsData.setPrimary(intToInetAddress(wifiManager.getDhcpInfo().dns1).getHostAddress());
        dnsData.setSecondary(intToInetAddress(wifiManager.getDhcpInfo().dns2).getHostAddress());
        return dnsData;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Double frequency() {
        // WifiInfo has no frequency before API 21, so the parent's value is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return (double) wifiInfo().getFrequency();
        }
        return super.frequency();
    }

    @Override
    protected Tokens.TokensListener<Void> initConnectedListener() {
        return new ReceiverTokensListener() {
            // Remembers the last state seen, so repeated broadcasts with an unchanged state
            // publish nothing.
            private NetworkInfo.State lastNetworkState;

            @Override
            public String generateAction() {
                return WifiEvent.CONNECTED.toString();
            }

            @Override
            protected IntentFilter generateFilters() {
                return new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            }

            @Override
            protected BroadcastReceiver generateReceiver() {
                return new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        if (!networkInfo.getState().equals(lastNetworkState)) {
                            lastNetworkState = networkInfo.getState();
                            // Publishes only on the change into CONNECTED, and not while the
                            // network info's extra still reads "<unknown ssid>".
                            if ((networkInfo.getState() == NetworkInfo.State.CONNECTED) && !networkInfo.getExtraInfo().equals("<unknown ssid>"))
                                publish(WifiEvent.CONNECTED, data());
                        }
                    }
                };
            }
        };
    }

    @Override
    protected Tokens.TokensListener<Void> initScanCompletedListener() {
        return new ReceiverTokensListener() {
            @Override
            public String generateAction() {
                return WifiEvent.SCAN_COMPLETED.toString();
            }

            @Override
            protected IntentFilter generateFilters() {
                return new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            }

            @Override
            protected BroadcastReceiver generateReceiver() {
                return new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Publishes one SCAN_COMPLETED event per network in the latest scan
                        // results.
                        for (ScanResult scanResult : wifiManager.getScanResults())
                            publish(WifiEvent.SCAN_COMPLETED, generateDataFromResult(scanResult));
                    }
                };
            }
        };
    }

    @Override
    protected Tokens.TokensListener<Void> initSsidChangedListener() {
        return new ReceiverTokensListener() {
            @Override
            public String generateAction() {
                return WifiEvent.SSID_CHANGED.toString();
            }

            @Override
            protected IntentFilter generateFilters() {
                return new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            }

            @Override
            protected BroadcastReceiver generateReceiver() {
                return new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                        // Publishes when the broadcast's BSSID differs from the one the connection
                        // currently reports; broadcasts without a BSSID are ignored.
                        if ((bssid != null) && !bssid.equals(bssid()))
                            publish(WifiEvent.SSID_CHANGED, data());
                    }
                };
            }
        };
    }

    @Override
    protected Tokens.TokensListener<Void> initStateChangedListener() {
        return new ReceiverTokensListener() {
            @Override
            public String generateAction() {
                return WifiEvent.STATE_CHANGED.toString();
            }

            @Override
            protected IntentFilter generateFilters() {
                return new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            }

            @Override
            protected BroadcastReceiver generateReceiver() {
                return new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                        // Only the settled enabled and disabled states publish; the enabling and
                        // disabling steps and a missing extra (-1) are ignored.
                        if ((wifiState == WifiManager.WIFI_STATE_DISABLED) || (wifiState == WifiManager.WIFI_STATE_ENABLED)) {
                            Log.v(TAG, "Publishing for new state:" + wifiState);
                            publish(WifiEvent.STATE_CHANGED, data());
                        }
                    }
                };
            }
        };
    }

    @Override
    public IpData ip() {
        // Rereads only after the state receiver has flagged a change; otherwise the cached ipData
        // is returned, which is null until the first reread.
        if (isIpDataNeedUpdate) updateIpData();
        return ipData;
    }

    @Override
    public String mac() {
        return wifiInfo().getMacAddress();
    }

    @Override
    public Double rssi() {
        return (double) wifiInfo().getRssi();
    }

    @Override
    public String ssid() {
        // Connection info reports the SSID wrapped in double quotes; every quote character is
        // removed.
        return wifiInfo().getSSID().replace("\"", "");
    }

    @Override
    public void start() {
        // The parent starts first; the receiver registered here only flags IP data as stale.
        super.start();
        IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(wiFiStateChangedReceiver, intentFilter);
    }

    @Override
    public String state() {
        return convertToStingState(wifiManager.getConnectionInfo().getSupplicantState()).toString();
    }

    @Override
    public void stop() {
        // Android throws IllegalArgumentException when unregistering a receiver that was never
        // registered, so stop() must follow start().
        context.unregisterReceiver(wiFiStateChangedReceiver);
        super.stop();
    }

    @Override
    public RxTxData tun() {
        if (isRxTxUpdateNeeded()) {
            updateRxTxData();
        }
        return tunRxTxData;
    }

    @Override
    public String type() {
        String type = "802.11";
        // Maps link speed in Mbps to a standard by upper bound: 72 falls in (54, 300] and gives
        // "802.11n", while speeds above 866 add no suffix and return "802.11".
        int linkSpeed = wifiManager.getConnectionInfo().getLinkSpeed();
        Log.d(TAG, "linkSpeed=" + linkSpeed);
        if (linkSpeed <= 11) {
            type += "b";
        } else if (linkSpeed <= 54) {
            type += "g";
        } else if (linkSpeed <= 300) {
            type += "n";
        } else if (linkSpeed <= 866) {
            type += "ac";
        }
        return type;
    }

    @Override
    public RxTxData wlan() {
        // wlan() and tun() share one refresh, so calling either updates both counters.
        if (isRxTxUpdateNeeded()) {
            updateRxTxData();
        }
        return wlanRxTxData;
    }

    /**
     * Registers its broadcast receiver on the first topic request and unregisters it when the filter is discarded.
     */
    private abstract class ReceiverTokensListener implements Tokens.TokensListener<Void> {
        /**
         * Null while no filter uses this topic.
         */
        private BroadcastReceiver receiver;
        // Registrations sharing the receiver, so that the last one to go unregisters it.
        private int registrations;

        public abstract String generateAction();

        protected abstract IntentFilter generateFilters();

        protected abstract BroadcastReceiver generateReceiver();

        @Override
        public String computeTopic(EventFilter<Void> eventFilter) {
            // The filter is built on every call but only used for the first registration.
            IntentFilter intentFilter = generateFilters();
            if (this.receiver == null) {
                this.receiver = generateReceiver();
                context.registerReceiver(this.receiver, intentFilter);
            }
            registrations++;
            return generateAction();
        }

        @Override
        public void discardFilter(EventFilter<Void> eventFilter) {
            // The count is clamped at zero so extra discards cannot leave it negative, and the
            // next computeTopic registers afresh from one.
            if (--registrations <= 0 && this.receiver != null) {
                registrations = 0;
                context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        }

        @Override
        public void init() {
        }

        @Override
        public void release() {
        }

    }

    /**
     * Only flags IP data for rereading on the settled enabled or disabled states; it publishes
     * nothing.
     */
    private class WifiStateChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED)
                notifyWiFiStateChanged();
        }
    }
}
