package io.belvovan.sting.phone.system;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.system.SystemDartSkel;
import io.belvovan.dart.system.SystemEvent;
import io.belvovan.dart.system.SystemLock;
import io.belvovan.dart.system.SystemScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's system: the application in the foreground, the installed and running
 * applications and services, the screen and the lock, how applications are used, and what a
 * package is.
 */
public class SystemSting extends SystemDartSkel {
    private static final int MAX_SERVICES = 100;
    private static final String[] CATEGORIES = {"GAME", "AUDIO", "VIDEO", "IMAGE", "SOCIAL", "NEWS", "MAPS", "PRODUCTIVITY"};

    private final Context context;
    private final PackageManager packageManager;
    private final ActivityManager activityManager;

    public SystemSting(EventBus bus, Context context) {
        super(bus);
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public String foreground() {
        return new TopActivityFinder(context).findTopPackage();
    }

    @Override
    public List<Application> installedApplications() {
        List<Application> applications = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            applications.add(new Application(info.packageName, String.valueOf(info.loadLabel(packageManager)), info.uid, 0));
        }
        return applications;
    }

    @Override
    public List<Application> runningApplications() {
        List<Application> applications = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                String packageName = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
                applications.add(new Application(packageName, label(packageName), process.uid, process.pid));
            }
        }
        return applications;
    }

    @Override
    public List<Service> runningServices() {
        List<Service> services = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(MAX_SERVICES)) {
            services.add(new Service(service.service.getPackageName(), service.service.getClassName(), service.pid,
                    service.uid, service.started, service.foreground));
        }
        return services;
    }

    @Override
    public String screen() {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return (power.isInteractive() ? SystemScreen.ON : SystemScreen.OFF).toString();
    }

    @Override
    public String lock() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguard.isKeyguardSecure()) {
            return SystemLock.NOT_SECURED.toString();
        }
        return (keyguard.isKeyguardLocked() ? SystemLock.LOCKED : SystemLock.UNLOCKED).toString();
    }

    /**
     * Without access to the usage statistics, asks the user for it and gives none.
     */
    @Override
    public Map<String, ApplicationUsageStats> applicationUsageStats(Long begin, Long end) {
        Map<String, ApplicationUsageStats> stats = new HashMap<>();
        if (!usageAccess()) {
            context.startActivity(new Intent(context, UsageStatsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return stats;
        }
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        for (UsageStats stat : usage.queryAndAggregateUsageStats(begin, end).values()) {
            stats.put(stat.getPackageName(), new ApplicationUsageStats(stat.getPackageName(), stat.getFirstTimeStamp(),
                    stat.getLastTimeStamp(), stat.getLastTimeUsed(), stat.getTotalTimeInForeground()));
        }
        return stats;
    }

    @Override
    public Map<String, ApplicationUsageStats> applicationUsageStatsForPackage(Long begin, Long end, String packageName) {
        ApplicationUsageStats stats = applicationUsageStats(begin, end).get(packageName);
        return stats == null ? Collections.<String, ApplicationUsageStats>emptyMap()
                : Collections.singletonMap(packageName, stats);
    }

    private boolean usageAccess() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * The category the package declares (from Android 8.0), "UNDEFINED" when it declares none, or
     * null for an unknown package.
     */
    @Override
    public String category(String packageName) {
        ApplicationInfo info = applicationInfo(packageName);
        if (info == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        return info.category >= 0 && info.category < CATEGORIES.length ? CATEGORIES[info.category] : "UNDEFINED";
    }

    @Override
    public Integer uid(String packageName) {
        ApplicationInfo info = applicationInfo(packageName);
        return info == null ? null : info.uid;
    }

    /**
     * The permissions the package asks for, or null for an unknown package.
     */
    @Override
    public List<String> permissions(String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? new ArrayList<String>()
                    : new ArrayList<>(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private ApplicationInfo applicationInfo(String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String label(String packageName) {
        ApplicationInfo info = applicationInfo(packageName);
        return info == null ? packageName : String.valueOf(info.loadLabel(packageManager));
    }

    @Override
    protected Tokens.TokensListener<Void> initForegroundAppChangedListener() {
        return new EventListener(SystemEvent.FOREGROUNDAPP_CHANGED) {
            private final WindowChangeDetectingService.OnTopWindowChanged callback =
                    new WindowChangeDetectingService.OnTopWindowChanged() {
                        @Override
                        public void newTopApplication(String packageName) {
                            publish(SystemEvent.FOREGROUNDAPP_CHANGED, data());
                        }
                    };

            @Override
            public void init() {
                WindowChangeDetectingService.addCallback(callback);
            }

            @Override
            public void release() {
                WindowChangeDetectingService.removeCallback(callback);
            }
        };
    }

    @Override
    protected Tokens.TokensListener<Void> initScreenStateChangedListener() {
        return new ScreenListener(SystemEvent.SCREENSTATE_CHANGED);
    }

    @Override
    protected Tokens.TokensListener<Void> initScreenUnlockedListener() {
        return new ScreenListener(SystemEvent.SCREEN_UNLOCKED);
    }

    /**
     * Listens while at least one registration is there; every registration gets every event.
     */
    private abstract static class EventListener implements Tokens.TokensListener<Void> {
        private final SystemEvent event;

        EventListener(SystemEvent event) {
            this.event = event;
        }

        @Override
        public String computeTopic(EventFilter<Void> filter) {
            return event.toString();
        }

        @Override
        public void discardFilter(EventFilter<Void> filter) {
        }
    }

    private class ScreenListener extends EventListener {
        private final ScreenStateReceiver receiver;

        ScreenListener(final SystemEvent event) {
            super(event);
            this.receiver = new ScreenStateReceiver() {
                @Override
                public void onScreenOff() {
                    screenChanged();
                }

                @Override
                public void onScreenOn() {
                    screenChanged();
                }

                private void screenChanged() {
                    if (event == SystemEvent.SCREENSTATE_CHANGED) {
                        publish(event, data());
                    }
                }

                @Override
                protected void onScreenUnlocked() {
                    if (event == SystemEvent.SCREEN_UNLOCKED) {
                        publish(event, data());
                    }
                }
            };
        }

        @Override
        public void init() {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
        }

        @Override
        public void release() {
            context.unregisterReceiver(receiver);
        }
    }
}
