/*
 * Builds the foreground notification for the execution service from a NotificationState and the
 * active crop count. On Android O and later it first registers a notification channel and builds
 * against its id; below O the channel id stays empty. The notification shows the app label, the
 * state's description and action button, and tapping it launches the app's launcher activity. The
 * instance extends Notification, but the built result is a separate object that callers fetch
 * through getNotification.
 */
package io.belvovan.sdk.core.script.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import io.belvovan.sdk.R;

class ServiceNotification extends Notification {

    private final Notification notification;

    ServiceNotification(Context c, NotificationState state, int activeCount) {
        NotificationManager notificationManager = null;
        // The empty id only reaches the builder below O, where channels do not exist.
        String channelId = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            channelId = createNotificationChannel(notificationManager);
        }

        // Uses the app's own label as the title, so the notification reads as coming from the host
        // app.
        final CharSequence applicationName = c.getPackageManager().getApplicationLabel(c.getApplicationInfo());

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(c, channelId)
                .setContentTitle(applicationName)
                .setContentText(state.descriptionString(c, activeCount))
                .setSmallIcon(R.drawable.aps_service_notification)
                .setContentIntent(currentAppIntent(c))
                .addAction(state.buttonAction(c));

        // Below Jelly Bean the older getNotification() builder call is used instead of build().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.notification = notificationBuilder.build();
        } else {
            this.notification = notificationBuilder.getNotification();
        }
    }

    private String createNotificationChannel(NotificationManager notificationManager){
        // A fixed id means every build refers to the same single channel.
        String channelId = "BELVOVAN_CHANNEL";
        String channelName = "BELVOVAN data collection channel";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // Recreating an existing channel id does not add a second channel, so this can run on
        // every build.
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    private static PendingIntent currentAppIntent(Context context) {
        final ApplicationInfo appInfo = context.getApplicationInfo();
        final PackageManager packageManager = context.getPackageManager();
        Intent i = packageManager.getLaunchIntentForPackage(appInfo.packageName);
        // Without a launcher activity the code falls back to an empty intent, so the builder still
        // receives a content intent.
        if (i == null) {
            Log.w("ServiceNotifBuilder", "Unable to retrieve launch intent for package: " + appInfo.packageName);
            i = new Intent();
        }
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // CLEAR_TOP with SINGLE_TOP brings an existing activity forward instead of stacking a new
        // copy on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, i, 0);
    }

    /**
     * Returns the built notification, not this object, which is never filled in itself.
     */
    public Notification getNotification() {
        return this.notification;
    }

}
