package com.mivilin.rescuesdk.api;

/**
 * Customizes the notification that asks the user for a permission the session needs, see
 * {@link RescueSDK#customizePermissionNotification(NotificationCustomizer)}.
 */
public interface NotificationCustomizer {

    /**
     * Called with the builder of the notification before it is shown.
     */
    void onCreateNotification(CustomizedNotificationBuilder builder);
}
