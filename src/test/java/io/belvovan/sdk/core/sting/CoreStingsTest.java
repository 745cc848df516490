/*
 * Exercises the built-in stings the way a crop script reaches them. Each test requires a sting by
 * name for crop-1 from the StingManager and calls the returned object. It then checks the shadowed
 * Android services, the log, or the bus events gathered by Events. Setup grants fine location and
 * gives all three providers the same last-known fix before the stings are built, and idle() runs
 * pending main-looper work before events are read. ApmStingTest reuses Events.
 */
package io.belvovan.sdk.core.sting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.events.EventListenerAdded;
import io.belvovan.dart.lib.events.EventListenerRemoved;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.dart.location.LocationChangedFilter;
import io.belvovan.dart.location.LocationDart;
import io.belvovan.dart.location.LocationData;
import io.belvovan.dart.log.LogDart;
import io.belvovan.dart.notification.NotificationDart;
import io.belvovan.dart.recorder.RecorderDart;
import io.belvovan.dart.timer.TimerDart;
import io.belvovan.dart.wifi.WifiDart;
import io.belvovan.sdk.core.record.event.RecordEvent;
import io.belvovan.sdk.core.record.event.SyncEvent;
import io.belvovan.sdk.core.sting.wifi.IpData;

import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK's own stings as a crop script reaches them: require(name) on the StingManager, then the
 * returned proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreStingsTest {

    /**
     * Bus subscriber that keeps every event it receives, in arrival order. The copy-on-write list
     * lets events be added on one thread while a test iterates them on another.
     */
    public static final class Events {
        final List<Object> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(Object event) {
            seen.add(event);
        }

        /**
         * Matches with isInstance, so subclasses of type count too. It returns a new list, which
         * is empty when nothing matches.
         */
        public <E> List<E> of(Class<E> type) {
            List<E> found = new ArrayList<>();
            for (Object event : seen) {
                if (type.isInstance(event)) {
                    found.add(type.cast(event));
                }
            }
            return found;
        }

        /**
         * Counts only EventListenerTriggered events whose topic equals the given one exactly.
         */
        public int triggered(String topic) {
            int count = 0;
            for (EventListenerTriggered<?, ?> event : of(EventListenerTriggered.class)) {
                if (event.topic().equals(topic)) {
                    count++;
                }
            }
            return count;
        }
    }

    private final Application application = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    private StingManager manager;
    private LocationManager locationManager;

    @Before
    public void buildTheStingsAsTheSdkDoes() {
        // The location sting can read fixes only once the fine location permission is granted
        // here.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            // Every provider gets a fix labelled with the passive provider at latitude 48.85.
            // Whichever provider the sting reads, it sees that passive fix.
            shadowOf(locationManager).setLastKnownLocation(provider, fix(LocationManager.PASSIVE_PROVIDER, 48.85));
        }

        StingsUnderTest stings = new StingsUnderTest(application);
        manager = stings.manager;
        stings.component.bus().register(events);
    }

    /**
     * The fix has longitude 2.35, 5 m accuracy and the current time, and takes its latitude from
     * the argument.
     */
    private static Location fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(2.35);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static void idle() {
        // Runs the queued main-looper tasks through which the tests expect broadcasts, alarm
        // intents and simulated locations to reach the stings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSdkOffersItsOwnStings() {
        // The set must match exactly. No extra module is passed here, and apm is not in the set.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(
                "location", "timer", "wifi", "notification", "recorder", "log", "form")), manager.availableStings());
    }

    @Test
    public void locationGivesThePositionAndItsChanges() throws Exception {
        LocationDart location = (LocationDart) manager.require("location", "crop-1");
        // The latitude comes from the last-known fix. That fix's passive provider name makes the
        // mode passive, not active, and the source not GPS.
        assertEquals(Double.valueOf(48.85), location.latitude());
        assertTrue(location.isMode(LocationDart.PASSIVE));
        assertFalse("a passive fix is not active", location.isMode(LocationDart.ACTIVE));
        assertFalse(location.isSource(LocationDart.GPS));

        Map<LocationChangedFilter, Object> filter = new HashMap<>();
        // A distance of 10.0 and a one-minute period become a GPS request with a 10 m minimum
        // distance and a 60000 ms interval.
        filter.put(LocationChangedFilter.DISTANCE, 10.0);
        filter.put(LocationChangedFilter.PERIOD, "1 min");
        filter.put(LocationChangedFilter.MODE, LocationDart.ACTIVE);
        Token first = location.onLocationChanged(filter, new Object());
        ShadowLocationManager.RoboLocationRequest request =
                shadowOf(locationManager).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(10f, request.getMinUpdateDistanceMeters(), 0);
        assertEquals(60000, request.getIntervalMillis());
        // A second registration with the same filter must survive when the first one is cancelled.
        location.onLocationChanged(filter, new Object());
        first.cancel();

        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.76));
        idle();
        List<EventListenerTriggered> changes = events.of(EventListenerTriggered.class);
        // Exactly one changed event is expected, from the surviving registration, carrying the
        // simulated latitude 45.76.
        assertEquals("the second registration still listens", 1, changes.size());
        assertEquals("location:location:changed", changes.get(0).topic());
        assertEquals(Double.valueOf(45.76), ((LocationData) changes.get(0).data()).latitude);
    }

    @Test
    public void timersFireAndOneCancelLeavesTheOthers() throws Exception {
        TimerDart timer = (TimerDart) manager.require("timer", "crop-1");
        // Two every timers and one in timer are set, then one every is cancelled, so two alarms
        // remain.
        Token first = timer.every("5 min", new Object());
        timer.every("5 min", new Object());
        timer.in("1 h", new Object());
        first.cancel();

        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarm.operation.send();
        }
        idle();
        // Sending each remaining alarm once gives one timer:every event and one timer:in event.
        assertEquals(1, events.triggered("timer:every"));
        assertEquals(1, events.triggered("timer:in"));
        try {
            // A period without a count and a unit, such as soon, makes the sting throw
            // IllegalArgumentException.
            timer.every("soon", new Object());
            throw new AssertionError("a period needs a count and a unit");
        } catch (IllegalArgumentException expected) {
            // the sting's own exception
        }
    }

    @Test
    public void wifiReportsItsConnectionAndStateChanges() throws Exception {
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(new ArrayList<android.net.wifi.ScanResult>());
        shadowOf(wifiManager).setDhcpInfo(new android.net.DhcpInfo());
        WifiDart wifi = (WifiDart) manager.require("wifi", "crop-1");
        assertNotNull(wifi.state());

        // Two state listeners are added and the first is cancelled. The enabled broadcast must
        // then trigger exactly one event.
        Token first = wifi.onStateChanged(new Object());
        wifi.onStateChanged(new Object());
        first.cancel();
        application.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        assertEquals("the second registration still listens", 1, events.triggered("wifi:state:changed"));
    }

    @Test
    public void wifiReadsTheAddressesOfItsInterface() throws Exception {
        WifiDart wifi = (WifiDart) manager.require("wifi", "crop-1");
        // The real sting sits behind the proxy, and its private ipData field and fillIpData method
        // are reached by reflection. Renaming either member breaks this test.
        Object sting = unwrap(wifi);
        // Text laid out like ip addr output: a lo block, then a wlan0 block with mtu, inet and
        // inet6 lines.
        String output = "1: lo: <LOOPBACK,UP> mtu 65536 qdisc noqueue state UNKNOWN\n"
                + "    link/loopback 00:00:00:00:00:00 brd 00:00:00:00:00:00\n"
                + "3: wlan0: <BROADCAST,MULTICAST,UP> mtu 1500 qdisc mq state UP\n"
                + "    link/ether 02:00:00:00:00:01 brd ff:ff:ff:ff:ff:ff\n"
                + "    inet 192.168.1.5/24 brd 192.168.1.255 scope global wlan0\n"
                + "    inet6 fe80::1/64 scope link\n";
        IpData ip = new IpData();
        Field field = sting.getClass().getDeclaredField("ipData");
        field.setAccessible(true);
        // A fresh IpData is put into the field so the parsed values can be read back from it
        // afterwards.
        field.set(sting, ip);
        Method fill = sting.getClass().getDeclaredMethod("fillIpData", BufferedReader.class);
        fill.setAccessible(true);
        fill.invoke(sting, new BufferedReader(new StringReader(output)));

        assertEquals(Integer.valueOf(1500), ip.getMtu());
        assertEquals("192.168.1.5", ip.getIpv4());
        assertEquals("24", ip.getIpv4Mask());
        assertEquals("192.168.1.255", ip.getIpv4Broadcast());
        assertEquals("global", ip.getIpv4Scope());
        assertEquals("fe80::1", ip.getIpv6());
        assertEquals("link", ip.getIpv6Scope());
    }

    /** The sting behind a proxy that require() returned. */
    private static Object unwrap(Object proxy) throws Exception {
        // Only works on a java.lang.reflect.Proxy whose handler declares a field named sting.
        // Otherwise reflection throws.
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(proxy);
        Field sting = handler.getClass().getDeclaredField("sting");
        sting.setAccessible(true);
        return sting.get(handler);
    }

    @Test
    public void notificationsShowReachTheScriptAndGoWhenTheStingStops() throws Exception {
        NotificationDart notifications = (NotificationDart) manager.require("notification", "crop-1");
        // The true argument makes the notification sticky, which is checked below as
        // FLAG_ONGOING_EVENT.
        io.belvovan.sdk.core.sting.notification.Notification sticky = notifications.create("Title", "Text", true);
        sticky.addAction(new Object());
        sticky.show();

        NotificationManager system = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(system).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue("a sticky notification is ongoing", (shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The first EventListenerAdded event carries the crop id crop-1.
        assertEquals("crop-1", events.of(EventListenerAdded.class).get(0).id());

        // Sending the content intent acts like a tap, and after idle it triggers one event.
        shown.get(0).contentIntent.send();
        idle();
        assertEquals(1, events.of(EventListenerTriggered.class).size());

        // Stopping the crop must cancel its notification and post one EventListenerRemoved.
        manager.stopCrop("crop-1");
        assertTrue("stopping discards the notification", shadowOf(system).getAllNotifications().isEmpty());
        assertEquals(1, events.of(EventListenerRemoved.class).size());
    }

    @Test
    public void theRecorderPublishesSavesAndSyncs() throws Exception {
        RecorderDart recorder = (RecorderDart) manager.require("recorder", "crop-1");
        // save posts a RecordEvent with the crop id and the same map, and sync posts a SyncEvent
        // for that crop.
        recorder.save(Collections.singletonMap("noise", 42));
        recorder.sync();

        RecordEvent saved = events.of(RecordEvent.class).get(0);
        assertEquals("crop-1", saved.id());
        assertEquals(Collections.singletonMap("noise", 42), saved.data());
        assertEquals("crop-1", events.of(SyncEvent.class).get(0).id());
    }

    @Test
    public void theLogWritesForTheCallingCrop() throws Exception {
        LogDart log = (LogDart) manager.require("log", "crop-1");
        log.info("hello");
        log.error("oops");
        // info and error both log under Crop/ followed by the crop id, in call order.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Crop/crop-1");
        assertEquals(2, items.size());
        assertEquals("hello", items.get(0).msg);
        assertEquals("oops", items.get(1).msg);
    }
}
