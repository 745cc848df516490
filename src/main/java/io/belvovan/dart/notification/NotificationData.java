/*
 * Holds one notification priority label, left null by NotificationDartSkel.map unless its mask
 * selected PRIORITY.
 */
package io.belvovan.dart.notification;

import io.belvovan.dart.lib.DataImpl;

public final class NotificationData extends DataImpl {
    public final String priority;

    public NotificationData(final int mask, final String priority) {
        super(mask);
        this.priority = priority;
    }
}
