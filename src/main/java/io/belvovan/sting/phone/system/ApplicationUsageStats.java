package io.belvovan.sting.phone.system;

import io.belvovan.JSDoc;

/**
 * How an application was used over a period: its first and last time stamps, when it was last
 * used and how long it was in the foreground, in milliseconds.
 */
@JSDoc
public class ApplicationUsageStats {
    public final String packageName;
    public final long firstTimeStamp;
    public final long lastTimeStamp;
    public final long lastTimeUsed;
    public final long totalTimeInForeground;

    ApplicationUsageStats(String packageName, long firstTimeStamp, long lastTimeStamp, long lastTimeUsed,
                          long totalTimeInForeground) {
        this.packageName = packageName;
        this.firstTimeStamp = firstTimeStamp;
        this.lastTimeStamp = lastTimeStamp;
        this.lastTimeUsed = lastTimeUsed;
        this.totalTimeInForeground = totalTimeInForeground;
    }
}
