/*
 * Lets scripts raise device notifications through the notification skeleton. Each create call
 * wraps the context and bus in a Notification, together with the sting's id, a fresh random int,
 * the title, the content, the inverted ongoing flag and a translated priority. The shared list
 * built up by create is what stop walks before the skeleton itself stops.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.notification.NotificationDartSkel;
import io.belvovan.dart.notification.NotificationPriority;
import io.belvovan.dart.notification.NotificationSeed;
import io.belvovan.sdk.R;
import io.belvovan.sting.lib.Sensor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

/**
 * Records every notification it hands out, so stop can discard each one.
 */
public class NotificationSting extends NotificationDartSkel {

    /**
     * Describe the Sting to enable sensor enumeration.
     */
    public static final Sensor SENSOR_DESCRIPTION = new Sensor("Notification",
            "notification", "Enable to print notifications on the device",
            R.drawable.aps_notification);

    public static final String ACTION_TOPIC = "notification:action:";
    public static final String ACTION_INTENT = "io.belvovan.sdk.core.sting.notification.ACTION:";
    public static final String DELETE_INTENT = "io.belvovan.sdk.core.sting.notification.DELETE:";

    public static final String TOPIC_EXTRA = "notification:topic";


    private final Context context;
    private final EventBus bus;
    /**
     * One generator per sting supplies the random int passed to each new notification.
     */
    private final Random random;
    private List<io.belvovan.sdk.core.sting.notification.Notification> notifications;

    public NotificationSting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(NotificationSeed.class));
        this.context = context;
        this.bus = bus;
        random = new Random();
        notifications = new ArrayList<>();
    }

    /**
     * Tests from the highest level to the lowest. A value that matches none of the four, for
     * example one outside the defined levels, falls back to Android PRIORITY_DEFAULT.
     */
    private int convertToNotificationCompatPriority(Integer priority) {
        if (NotificationPriority.PRIORITY_MAX.matches(priority)) {
            return android.app.Notification.PRIORITY_MAX;
        } else if (NotificationPriority.PRIORITY_HIGH.matches(priority)) {
            return android.app.Notification.PRIORITY_HIGH;
        } else if (NotificationPriority.PRIORITY_LOW.matches(priority)) {
            return android.app.Notification.PRIORITY_LOW;
        } else if (NotificationPriority.PRIORITY_MIN.matches(priority)) {
            return android.app.Notification.PRIORITY_MIN;
        } else {
            return android.app.Notification.PRIORITY_DEFAULT;
        }
    }

    @Override
    public io.belvovan.sdk.core.sting.notification.Notification create(String title, String content,
                                                                      Boolean ongoing) {
        // Passes the default level, so this form behaves like the four-argument form called with
        // default priority.
        return create(title, content, ongoing, NotificationPriority.PRIORITY_DEFAULT.value());
    }

    @Override
    public io.belvovan.sdk.core.sting.notification.Notification create(String title, String content,
                                                                      Boolean ongoing,
                                                                      Integer priority) {
        // The ongoing flag is negated before being passed, so it must not be null: unboxing it for
        // the negation would throw NullPointerException.
        io.belvovan.sdk.core.sting.notification.Notification notification =
                new io.belvovan.sdk.core.sting.notification.Notification(context, bus, getId(), random.nextInt(),
                        title, content, !ongoing, convertToNotificationCompatPriority(priority));
        // The list only grows here and is emptied only by stop.
        notifications.add(notification);
        return notification;
    }

    @Override
    public void stop() {
        // Discarding cancels the notification, unregisters its receivers and removes its callbacks;
        // one the user discarded already only logs.
        for (io.belvovan.sdk.core.sting.notification.Notification notification : notifications) {
            notification.discard();
        }
        // The list is cleared before super.stop, so a later stop discards nothing again.
        notifications.clear();
        super.stop();
    }
}
