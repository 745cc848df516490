package io.belvovan.sdk.core.sting;

import android.content.Context;
import android.content.Intent;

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
 * Records every notification id it hands out, so stop can broadcast a delete for each one.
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
    private final Random random;
    private List<Integer> notifications;

    public NotificationSting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(NotificationSeed.class));
        this.context = context;
        this.bus = bus;
        random = new Random();
        notifications = new ArrayList<>();
    }

    /**
     * Any priority that matches none of the four named levels maps to PRIORITY_DEFAULT.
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
        return create(title, content, ongoing, NotificationPriority.PRIORITY_DEFAULT.value());
    }

    @Override
    public io.belvovan.sdk.core.sting.notification.Notification create(String title, String content,
                                                                      Boolean ongoing,
                                                                      Integer priority) {
        int nid = random.nextInt();
        // The id is recorded before the notification is built, so stop can reach it.
        notifications.add(nid);
        return new io.belvovan.sdk.core.sting.notification.Notification(context, bus, getId(), nid,
                title, content, ongoing, convertToNotificationCompatPriority(priority));
    }

    @Override
    public void stop() {
        for (Integer nid : notifications) {
            // The id is the action suffix; for example, an id of 42 gives
            // "io.belvovan.sdk.core.sting.notification.DELETE:42", and only receivers registered
            // for that exact action get the broadcast.
            Intent i = new Intent(DELETE_INTENT + nid);
            context.sendBroadcast(i);
        }
        // The list is cleared before super.stop, so a later stop sends no repeat broadcasts.
        notifications.clear();
        super.stop();
    }
}
