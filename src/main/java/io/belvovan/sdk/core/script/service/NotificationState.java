/*
 * Describes the two states of the service notification. Each constant pairs an action button icon
 * and label, the intent action that button sends to ExecutionService, and a description text. The
 * button always sends the opposite command, so a running notification offers stop and a paused one
 * offers resume.
 */
package io.belvovan.sdk.core.script.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import io.belvovan.sdk.R;

/**
 * States of the service notification,
 * it permit to know which button to display to the user, and which action
 * to execute when the button is pressed.
 */
enum NotificationState {
    /**
     * Shown while scripts run; its button asks the service to stop.
     */
    RUNNING(R.drawable.aps_service_pause,
            R.string.aps_execution_service_stop,
            ExecutionService.ACTION_STOP_SERVICE,
            R.string.aps_execution_service_description_running),
    /**
     * Shown after a stop; its button asks the service to resume.
     */
    PAUSED(R.drawable.aps_service_resume,
            R.string.aps_execution_service_resume,
            ExecutionService.ACTION_RESUME_SERVICE,
            R.string.aps_execution_service_description_paused);

    private final int buttonStringId;
    private final int buttonIconId;
    private final int descriptionStringId;
    private final String buttonAction;

    /**
     * Parameter order differs from field order: the icon comes first and the label second.
     */
    NotificationState(int buttonIcon, int buttonText, String buttonAction, int description) {
        this.buttonStringId = buttonText;
        this.buttonIconId = buttonIcon;
        this.descriptionStringId = description;
        this.buttonAction = buttonAction;
    }

    private PendingIntent buttonIntent(Context c) {
        Intent serviceIntent = new Intent(c, ExecutionService.class);
        serviceIntent.setAction(this.buttonAction);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent matching this intent, so each
        // notification build carries a newly created one.
        return PendingIntent.getService(c, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private String buttonString(Context c) {
        return c.getString(this.buttonStringId);
    }

    public NotificationCompat.Action buttonAction(Context c) {
        return new NotificationCompat.Action(this.buttonIconId, this.buttonString(c), this.buttonIntent(c));
    }

    public String descriptionString(Context c, int activeCount) {
        // The description string takes activeCount as its format argument, so with 2 active crops
        // the number 2 is filled in.
        return c.getString(this.descriptionStringId, activeCount);
    }
}
