package io.belvovan.sting.phone.system;

import io.belvovan.JSDoc;

/**
 * An application of the device: its package, its label and its user id; a running one also has
 * its process id, else 0.
 */
@JSDoc
public class Application {
    public final String packageName;
    public final String label;
    public final int uid;
    public final int pid;

    Application(String packageName, String label, int uid, int pid) {
        this.packageName = packageName;
        this.label = label;
        this.uid = uid;
        this.pid = pid;
    }
}
