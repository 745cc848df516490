/*
 * Declares the notification component: it creates Notification objects from a title, a message, a
 * sticky flag and an optional icon. It reports its priority as a string, which can be tested
 * against an int mask.
 */
package io.belvovan.dart.notification;

import io.belvovan.dart.api.Dart;
import io.belvovan.sdk.core.sting.notification.Notification;

public interface NotificationDart extends Dart<NotificationData> {
    public static final String NAME = "notification";

    /**
     * Each constant is 1 << ordinal of its NotificationPriority entry: MAX 1, HIGH 2, DEFAULT 4,
     * LOW 8, MIN 16.
     */
    public static final int PRIORITY_MAX = NotificationPriority.PRIORITY_MAX.value();
    public static final int PRIORITY_HIGH = NotificationPriority.PRIORITY_HIGH.value();
    public static final int PRIORITY_DEFAULT = NotificationPriority.PRIORITY_DEFAULT.value();
    public static final int PRIORITY_LOW = NotificationPriority.PRIORITY_LOW.value();
    public static final int PRIORITY_MIN = NotificationPriority.PRIORITY_MIN.value();

    public Notification create(String title, String message, Boolean sticky);

    public Notification create(String title, String message, Boolean sticky, Integer icon);

    public boolean isPriority(int priority);

    public String priority();

}
