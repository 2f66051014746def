/*
 * Holds process-wide static state: the activity lifecycle observer, the notification customizer
 * and a pending Intent, read back wrapped in Optional. The two instance setters write static
 * fields, so every SdkState instance shares the same values.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Application;
import android.content.Intent;

import com.annimon.stream.Optional;
import com.mivilin.rescuesdk.api.NotificationCustomizer;

public class SdkState {

    static ActivityObserver lifecycleReporter;

    /**
     * Starts as a NullObjectFactory proxy so a customizer exists before one is set.
     */
    static NotificationCustomizer notificationCustomizer = NullObjectFactory.createProxy(NotificationCustomizer.class);

    private static Intent pendingIntent;

    public static ActivityObserver getLifecycleReporter() {
        // Null until initializeLifecycleReporter has run.
        return lifecycleReporter;
    }

    public void customizePermissionNotification(NotificationCustomizer notificationCustomizer) {
        SdkState.notificationCustomizer = notificationCustomizer;
    }

    public void initializeLifecycleReporter(Application application) {
        lifecycleReporter = new ForegroundTracker();
        application.registerActivityLifecycleCallbacks(lifecycleReporter);
    }

    public static NotificationCustomizer getNotificationCustomizer() {
        return notificationCustomizer;
    }

    public static void setPendingIntent(Intent pendingIntent) {
        SdkState.pendingIntent = pendingIntent;
    }

    public static Optional<Intent> getPendingIntent() {
        return Optional.ofNullable(pendingIntent);
    }

}
