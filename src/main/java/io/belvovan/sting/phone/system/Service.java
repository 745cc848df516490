package io.belvovan.sting.phone.system;

import io.belvovan.JSDoc;

/**
 * A running service: its package and class, its process and user, and whether it was started and
 * runs in the foreground.
 */
@JSDoc
public class Service {
    public final String packageName;
    public final String className;
    public final int pid;
    public final int uid;
    public final boolean started;
    public final boolean foreground;

    Service(String packageName, String className, int pid, int uid, boolean started, boolean foreground) {
        this.packageName = packageName;
        this.className = className;
        this.pid = pid;
        this.uid = uid;
        this.started = started;
        this.foreground = foreground;
    }
}
