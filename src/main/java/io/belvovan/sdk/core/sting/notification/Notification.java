package io.belvovan.sdk.core.sting.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import io.belvovan.JSDoc;
import io.belvovan.NoDoc;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.events.EventListenerAdded;
import io.belvovan.dart.lib.events.EventListenerRemoved;
import io.belvovan.dart.lib.events.EventListenerTriggered;
import io.belvovan.dart.notification.NotificationData;
import io.belvovan.sdk.R;
import io.belvovan.sdk.core.sting.NotificationSting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

/**
 * Manages an Android system notification identified by the given notification id and attached
 * to a crop.
 */
@JSDoc
public class Notification {

    /**
     * Registers a broadcast receiver at construction. discard() must be called to unregister it
     * and to remove bus callbacks.
     */
    private static final String TAG = Notification.class.getSimpleName();
    private final Context context;
    private final NotificationManager notificationManager;
    private final DeleteReceiver deleteReceiver;
    private ActionReceiver actionReceiver;
    private boolean isDiscarded;
    private final int notificationId;
    private final NotificationCompat.Builder builder;
    private final String cropId;
    private final EventBus bus;
    private final Random random;
    /**
     * Part of every broadcast action name, so only this instance's receivers match, even when
     * another instance has the same notificationId.
     */
    private final String actionToken;
    /**
     * topics and topicCallbacks are always changed together. The map holds the callback published
     * for each topic.
     */
    private final ArrayList<String> topics; // Ordered list of topics
    private final HashMap<String, Object> topicCallbacks;

    /**
     * Generates a Notification.
     * @param context The current Activity context
     * @param bus Cross-runtime event bus
     * @param cropId The crop id
     * @param notificationId The notification id.
     * @param title The title of the notification.
     * @param text The text of the notification.
     * @param autoDiscard Whether the notification may be discarded; otherwise it is shown as ongoing.
     * @param level The priority of the notification.
     */
    public Notification(Context context, EventBus bus, String cropId, int notificationId, String title, String text, boolean autoDiscard, int level) {
        this.context = context;
        this.bus = bus;
        random = new Random();
        actionToken = UUID.randomUUID().toString();
        this.notificationId = notificationId;
        this.cropId = cropId;
        topics = new ArrayList<>();
        topicCallbacks = new HashMap<>();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.aps_service_notification);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setPriority(level);

        // For example, id 7 gives "…DELETE:7:" followed by the token.
        String deleteActionName = NotificationSting.DELETE_INTENT + notificationId + ":" + actionToken;
        Intent deleteIntent = new Intent(deleteActionName);
        // Limits the broadcast to this app's package.
        deleteIntent.setPackage(context.getPackageName());
        // The delete intent fires when the user clears the notification, which leads to discard().
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, random.nextInt(), deleteIntent, 0));
        IntentFilter filter = new IntentFilter();
        filter.addAction(deleteActionName);
        deleteReceiver = new DeleteReceiver();
        context.registerReceiver(deleteReceiver, filter);

        // Ongoing notifications cannot be dismissed by the user.
        builder.setOngoing(!autoDiscard);
    }

    /**
     * Registers a callback to be called on notification click.
     * @param callback The callback to be active.
     */
    public void addAction(Object callback) {
        // One fixed topic per notification, so the click has at most one callback.
        final String topic = NotificationSting.ACTION_TOPIC + notificationId;
        // Replaces any callback previously registered for the click
        if(topics.contains(topic)) {
            // The other runtime is told to drop the old callback before it is replaced.
            bus.publish(EventListenerRemoved.build(cropId, topic, topicCallbacks.get(topic)));
            topics.remove(topic);
            topicCallbacks.remove(topic);
        }

        topics.add(topic);
        topicCallbacks.put(topic, callback);
        String actionName = NotificationSting.ACTION_INTENT + notificationId + ":" + actionToken;
        Intent actionIntent = new Intent(actionName);
        actionIntent.setPackage(context.getPackageName());
        actionIntent.putExtra(NotificationSting.TOPIC_EXTRA, topic);
        // PendingIntents that differ only in extras are treated as the same one. The separate
        // request code keeps each topic extra distinct.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, random.nextInt(), actionIntent, 0);
        // Builder changes take effect only on the next show().
        builder.setContentIntent(actionPendingIntent);
        bus.publish(EventListenerAdded.build(cropId, topic, callback));
        // One receiver serves the click and all buttons, because they share one action name. The
        // topic extra tells them apart.
        if (null == actionReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(actionName);
            actionReceiver = new ActionReceiver();
            context.registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Registers a callback to be called on a click on a notification button.
     * @param name The name of the button on the notification that will trigger the callback.
     * @param callback The callback to be active.
     */
    public void addActionButton(String name, Object callback) {
        // Each button gets its own topic. Buttons are never replaced, only added.
        final String topic = NotificationSting.ACTION_TOPIC + random.nextInt();
        topics.add(topic);
        topicCallbacks.put(topic, callback);
        String actionName = NotificationSting.ACTION_INTENT + notificationId + ":" + actionToken;
        Intent actionIntent = new Intent(actionName);
        actionIntent.setPackage(context.getPackageName());
        actionIntent.putExtra(NotificationSting.TOPIC_EXTRA, topic);
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, random.nextInt(), actionIntent, 0);
        NotificationCompat.Action action = new NotificationCompat.Action(0, name, actionPendingIntent);
        builder.addAction(action);
        bus.publish(EventListenerAdded.build(cropId, topic, callback));
        if (null == actionReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(actionName);
            actionReceiver = new ActionReceiver();
            context.registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Discards the notification.
     */
    public void discard() {
        // A second unregisterReceiver on the same receiver would throw, so repeated calls only
        // log.
        if (isDiscarded) {
            Log.w(TAG, "The notification has already been discarded");
        } else {
            notificationManager.cancel(notificationId);
            context.unregisterReceiver(deleteReceiver);

            // Topics are only added alongside creating this receiver, so this covers every
            // published callback.
            if (null != actionReceiver) {
                context.unregisterReceiver(actionReceiver);
                // Remove existing callbacks
                for(String topic : topics) {
                    bus.publish(EventListenerRemoved.build(cropId, topic, topicCallbacks.get(topic)));
                }
                topics.clear();
                topicCallbacks.clear();
            }
            isDiscarded = true;
        }
    }

    /**
     * Displays the notification.
     */
    public void show() {
        // Can be called again after the builder changes; the same id replaces the shown
        // notification.
        notificationManager.notify(notificationId, builder.build());
    }

    @NoDoc
    private class DeleteReceiver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Also unregisters this receiver.
            discard();
        }
    }

    @NoDoc
    private class ActionReceiver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String topic = intent.getStringExtra(NotificationSting.TOPIC_EXTRA);
            // Only topics still registered here are forwarded to the bus.
            if (null != topic && topics.contains(topic)) {
                bus.publish(EventListenerTriggered.build(topic, new NotificationData(0, null), null));
            }
        }
    }
}
