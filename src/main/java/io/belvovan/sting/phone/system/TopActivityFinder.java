package io.belvovan.sting.phone.system;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Finds the foreground package. It tries the package last seen by the accessibility service before
 * asking the platform.
 */
public class TopActivityFinder {

    private Context context;

    public TopActivityFinder(Context context) {
        this.context = context;
    }

    private String findFromAccessibilityService() {
        return WindowChangeDetectingService.getLastApplication();
    }

    private String findFromActivityManager() {
        ActivityManager.RunningTaskInfo taskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0);
        ComponentName componentInfo = taskInfo.topActivity;
        return componentInfo.getPackageName();
    }

    private String findFromUsageStats() {
        String currentApp = null;
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // The window is the last 1000 * 1000 = 1,000,000 ms, about 16.7 minutes, queried in daily
        // buckets.
        List<UsageStats> stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
        if (stats != null && stats.size() > 0) {
            SortedMap<Long,UsageStats> statsByLastUse = new TreeMap<>();
            for (UsageStats usageStats : stats) {
                // Keyed by last-used time, so the highest key is the most recently used package.
                // When two entries share a time, the later one in the list wins.
                statsByLastUse.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (!statsByLastUse.isEmpty()) {
                currentApp = statsByLastUse.get(statsByLastUse.lastKey()).getPackageName();
            }
        }
        return currentApp;
    }

    /**
     * Can return null when the usage-stats path finds no stats in its window.
     */
    public String findTopPackage() {
        String packageName = findFromAccessibilityService();
        if (packageName == null) {
            // Usage stats are used on 5.1 and later, and running tasks on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                packageName = findFromUsageStats();
            } else {
                packageName = findFromActivityManager();
            }
        }
        return packageName;
    }
}
