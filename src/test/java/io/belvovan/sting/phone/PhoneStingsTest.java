/*
 * Requires the phone sting's darts through a StingManager built over Robolectric shadows and
 * checks what they report about packages, processes, screen and lock state, the foreground app,
 * usage stats, memory and per-crop storage. Device state is set on the shadows of the system
 * services before or between dart calls. Listener registrations on a dart are checked by counting
 * the events that reach the component's bus. require() names a dart and a crop and casts the
 * result to whatever type the caller assigns it to.
 */
package io.belvovan.sting.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.view.accessibility.AccessibilityEvent;

import io.belvovan.dart.localstorage.LocalStorageDart;
import io.belvovan.dart.memory.MemoryDart;
import io.belvovan.dart.memory.MemoryData;
import io.belvovan.dart.system.SystemDart;
import io.belvovan.sdk.core.sting.CoreStingsTest;
import io.belvovan.sdk.core.sting.StingsUnderTest;
import io.belvovan.sting.phone.system.ApplicationUsageStats;
import io.belvovan.sting.phone.system.UsageStatsActivity;
import io.belvovan.sting.phone.system.WindowChangeDetectingService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * The system, memory and localStorage darts, as a crop script reaches them, on the device's
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStingsTest {

    /**
     * The package name of the test application itself, whose uid and permissions the system dart
     * is checked against.
     */
    private static final String APP = "com.belvovan.bee";
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Counts events published on the component's bus; it is registered in build(), and triggered()
     * gives a running total by name.
     */
    private final CoreStingsTest.Events events = new CoreStingsTest.Events();
    private StingsUnderTest stings;

    @Before
    public void build() {
        stings = new StingsUnderTest(application, new PhoneStingModule());
        stings.component.bus().register(events);
    }

    /**
     * The cast is unchecked: T is inferred from the assignment, so a wrong type fails only there,
     * with a ClassCastException.
     */
    private <T> T require(String name, String crop) throws Exception {
        @SuppressWarnings("unchecked")
        T dart = (T) stings.manager.require(name, crop);
        return dart;
    }

    @Test
    public void theSystemKnowsThePackagesOfTheDevice() throws Exception {
        SystemDart system = require("system", "crop-1");
        boolean installed = false;
        for (io.belvovan.sting.phone.system.Application app : system.installedApplications()) {
            // Any matching entry sets the flag, and |= keeps it set once found.
            installed |= app.packageName.equals(APP);
        }
        assertTrue(installed);
        assertEquals(Integer.valueOf(application.getApplicationInfo().uid), system.uid(APP));
        assertTrue(system.permissions(APP).contains("android.permission.INTERNET"));
        // The test application is expected to report UNDEFINED as its category.
        assertEquals("UNDEFINED", system.category(APP));
        // Unknown packages give null, not an exception, for uid, permissions and category.
        assertNull(system.uid("no.such.app"));
        assertNull(system.permissions("no.such.app"));
        assertNull(system.category("no.such.app"));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(APP, 42, new String[] {APP});
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(APP, "io.belvovan.sdk.core.script.service.ExecutionService");
        service.started = true;
        ActivityManager activities = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow replaces the running lists, so the dart is expected to read these single
        // entries at index 0.
        shadowOf(activities).setProcesses(Collections.singletonList(process));
        shadowOf(activities).setServices(Collections.singletonList(service));
        assertEquals(42, system.runningApplications().get(0).pid);
        assertTrue(system.runningServices().get(0).started);
    }

    @Test
    public void theSystemFollowsTheScreenAndTheLock() throws Exception {
        SystemDart system = require("system", "crop-1");
        // A device that is not interactive is expected to report its screen as OFF.
        shadowOf((PowerManager) application.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        KeyguardManager keyguard = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        // Checked before the keyguard is made secure: a keyguard that is not secure reads
        // NOT_SECURED.
        assertEquals("NOT_SECURED", system.lock());
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true);
        assertEquals("OFF", system.screen());
        assertTrue(system.isScreen(SystemDart.OFF));
        assertTrue(system.isLock(SystemDart.LOCKED));

        // The registrations come before the broadcasts, so each broadcast is expected to yield
        // exactly one event.
        system.onScreenStateChanged(new Object());
        system.onScreenUnlocked(new Object());
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        application.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcast receivers run on the main looper, so it is idled before the events are
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, events.triggered("system:screenState:changed"));
        assertEquals(1, events.triggered("system:screen:unlocked"));
    }

    @Test
    public void theForegroundApplicationComesFromTheAccessibilityService() throws Exception {
        SystemDart system = require("system", "crop-1");
        system.onForegroundAppChanged(new Object());
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(APP);
        event.setClassName("io.belvovan.sdk.core.sting.form.APSFormActivity");
        // The event goes straight to a created service instance, not through the accessibility
        // framework; the dart is expected to learn the foreground package from it.
        Robolectric.buildService(WindowChangeDetectingService.class).create().get().onAccessibilityEvent(event);

        assertEquals(1, events.triggered("system:foregroundApp:changed"));
        assertEquals(APP, system.foreground());
    }

    @Test
    public void usageStatsNeedTheUsersAccess() throws Exception {
        SystemDart system = require("system", "crop-1");
        AppOpsManager appOps = (AppOpsManager) application.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is an app op, and IGNORED denies it for this uid and package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), APP, AppOpsManager.MODE_IGNORED);
        // Without access the dart returns an empty result and starts UsageStatsActivity, which the
        // next assertion checks.
        assertTrue(system.applicationUsageStats(0L, 1000L).isEmpty());
        assertEquals(UsageStatsActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), APP, AppOpsManager.MODE_ALLOWED);
        UsageStatsManager usage = (UsageStatsManager) application.getSystemService(Context.USAGE_STATS_SERVICE);
        // The stats span 100 to 900, inside the queried window of 0 to 1000, and carry 300 of
        // foreground time.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(APP).setFirstTimeStamp(100).setLastTimeStamp(900).setTotalTimeInForeground(300).build());
        Map<String, ApplicationUsageStats> stats = system.applicationUsageStatsForPackage(0L, 1000L, APP);
        assertEquals(300, stats.get(APP).totalTimeInForeground);
    }

    @Test
    public void memoryReadsTheDevicesFigures() throws Exception {
        MemoryDart memory = require("memory", "crop-1");
        assertNotNull(memory.memtotal());
        // Free memory is expected not to exceed the total.
        assertTrue(memory.memfree() <= memory.memtotal());
        assertNotNull(memory.activeanon());
        assertNotNull("read after a figure that does not fit", memory.vmallocused());
        // data() gathers the figures in one object, and both an early figure and a later one are
        // checked to be filled.
        MemoryData all = memory.data();
        assertNotNull(all.memtotal);
        assertNotNull("every figure", all.activeanon);
    }

    @Test
    public void localStorageKeepsEachCropsEntries() throws Exception {
        LocalStorageDart first = require("localStorage", "crop-1");
        // Same dart name with a second crop: storage is expected to be kept apart per crop.
        LocalStorageDart second = require("localStorage", "crop-2");
        Map<String, Object> entry = new HashMap<>();
        entry.put("street", "Main");
        // store() returns the new entry's id, which later calls use to retrieve and remove it.
        Long id = first.store(entry);
        Long other = first.store(Collections.<String, Object>singletonMap("street", "Mill"));

        assertEquals("{\"street\":\"Main\"}", first.retrieve(id));
        // crop-2 looking up crop-1's id gets null.
        assertNull("another crop's storage", second.retrieve(id));
        first.remove(id);
        assertNull(first.retrieve(id));
        // After the first entry is removed, entries() is expected to be a JSON object keyed by the
        // remaining id that holds that entry's JSON.
        assertEquals("{\"" + other + "\":{\"street\":\"Mill\"}}", first.entries());
        first.drop();
        // drop() empties this crop's storage and leaves an empty object.
        assertEquals("{}", first.entries());
    }
}
