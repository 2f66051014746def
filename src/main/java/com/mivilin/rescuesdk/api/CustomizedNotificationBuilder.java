package com.mivilin.rescuesdk.api;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;

/**
 * A {@link Notification.Builder} which also holds the activity class to be started
 * from the notification, see {@link #setActivityToBeStarted(Class)}.
 */
public class CustomizedNotificationBuilder extends Notification.Builder {

    /**
     * Stays null until setActivityToBeStarted is called; the getter returns whatever was last set,
     * null included, with no checks.
     */
    private Class<? extends Activity> actvityToBeStarted;

    public CustomizedNotificationBuilder(Context context) {
        super(context);
    }

    public void setActivityToBeStarted(Class<? extends Activity> actvityToBeStarted) {
        this.actvityToBeStarted = actvityToBeStarted;
    }

    public Class<? extends Activity> getActivityToBeStarted() {
        return actvityToBeStarted;
    }
}
