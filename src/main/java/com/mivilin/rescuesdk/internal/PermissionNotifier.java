/*
 * Turns permission requests into either a started activity or a notification while a session is
 * connected. Connected and disconnected events set and clear the shared session field, which gates
 * onPermissionRequested and supplies the session id for the default intent. ActivityObserver picks
 * the path. In the foreground the permission intent is started directly. In the background a
 * high-priority notification with the same intent is posted and a handler task is queued to cancel
 * it after 60 seconds, dispatching an ActivityResultEvent with RESULT_CANCELED for the request
 * code.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.R;
import com.mivilin.rescuesdk.api.CustomizedNotificationBuilder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.internal.app.PermissionHelperActivity;

import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for displaying a notification in order to request for permissions.
 */

public class PermissionNotifier {
    // inner class reference
    private final EventDispatcher eventDispatcher;

    private final Context context;
    private final ActivityObserver actionQueue;
    private final NotificationManager notificationManager;
    private final Handler handler;
    /**
     * Null until a ConnectedEvent and again after a DisconnectedEvent; permission requests are
     * ignored while it is null.
     */
    private StatefulSession session;

    /**
     * Serves as both the notification id and, as a string, the channel id, so each new permission
     * notification replaces the previous one.
     */
    private static final int ID = 45899495;
    /**
     * How long a background notification stays before the cancel task removes it;
     * configureCountdown uses its own 60-second value, so the two agree only while both stay at
     * 60.
     */
    private static final long NOTIFICATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

    /**
     * Constructor for PermissionNotifier class.
     *
     * @param context           the application context
     * @param actionQueue       the action queue
     * @param notificationManager the system notification manager
     * @param handler           the handler
     * @param eventDispatcher   the event dispatcher
     */
    @Inject
    public PermissionNotifier(Context context, ActivityObserver actionQueue, NotificationManager notificationManager, @InternalBinding Handler handler,
                              EventDispatcher eventDispatcher) {
        this.context = context;
        this.actionQueue = actionQueue;
        this.notificationManager = notificationManager;
        this.handler = handler;
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * The event subscriber for a ConnectedEvent.
     * @param event event to handle
     */
    @Subscribe
    public void onConnected(ConnectedEvent event) {
        // The cast throws ClassCastException if the session is not a StatefulSession.
        session = (StatefulSession) event.getSession();
    }

    /**
     * The event subscriber for a DisconnectedEvent.
     * @param event event to handle
     */
    @Subscribe
    public void onDisconnected(DisconnectedEvent event) {
        session = null;
    }

    /**
     * The event subscriber for a RequestCodeEvent. Either starts the permission activity or
     * shows a notification -- if the session is connected.
     *
     * @param event The request event.
     */
    @Subscribe
    public void onPermissionRequested(final RequestCodeEvent event) {
        if (session != null) {
            // Which path runs is left to the observer's foreground or background callback; nothing
            // is started here directly.
            actionQueue.reportState(new ActionCallback() {
                @Override
                public void onForeground() {
                    startPermissionActivity(event);
                }

                @Override
                public void onBackground() {
                    showPermissionNotification(event);
                }
            });
        }
    }

    private void showPermissionNotification(RequestCodeEvent event) {
        CustomizedNotificationBuilder notificationBuilder = new CustomizedNotificationBuilder(context);

        String contentTitle = context.getString(R.string.rescuesdk_PERMISSION_TITLE);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(context.getString(R.string.rescuesdk_PERMISSION_MESSAGE));
        notificationBuilder.setSmallIcon(android.R.drawable.ic_lock_lock);

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setVibrate(new long[]{0, 200});

        // Countdown and channel are set before the customizer runs, so onCreateNotification can
        // override them and can also name an activity to start.
        configureCountdown(notificationBuilder);

        createChannel(notificationBuilder, contentTitle);

        SdkState.getNotificationCustomizer().onCreateNotification(notificationBuilder);

        Intent intent = buildPermissionIntent(event);
        // Get targeted Activity informations.
        if(notificationBuilder.getActivityToBeStarted() != null) {
            // Only added when the customizer set an activity to start.
            intent.putExtra("com.mivilin.rescuesdk.ACTIVITY_TO_START", notificationBuilder.getActivityToBeStarted());
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every permission notification share one
        // PendingIntent whose extras are replaced by the latest request.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setPriority(Notification.PRIORITY_MAX);

        Notification notification = notificationBuilder.build();

        // Each notification queues its own cancel task; tasks from earlier requests stay queued.
        scheduleCancel(event.getRequestCode());

        notificationManager.notify(ID, notification);
    }

    private void configureCountdown(CustomizedNotificationBuilder notificationBuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setUsesChronometer(true);
            notificationBuilder.setChronometerCountDown(true);
            // The countdown ends 60 seconds from now, the same moment the cancel task fires.
            notificationBuilder.setWhen(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(60));
        }
    }

    private void createChannel(CustomizedNotificationBuilder notificationBuilder, String contentTitle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later a high-importance channel is created and the builder is pointed at
            // it; older versions rely on the priority set afterwards.
            NotificationChannel channel = new NotificationChannel(String.valueOf(ID), contentTitle, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(contentTitle);

            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channel.getId());
        }
    }

    private void scheduleCancel(int requestId) {
        handler.postDelayed(new CancelNotificationTask(requestId), NOTIFICATION_TIMEOUT_MS);
    }

    private void startPermissionActivity(RequestCodeEvent event) {
        Intent intent = buildPermissionIntent(event);
        // Starting an activity from this context needs FLAG_ACTIVITY_NEW_TASK, which
        // buildPermissionIntent adds.
        context.startActivity(intent);
    }

    private Intent buildPermissionIntent(RequestCodeEvent event) {
        // orElse evaluates buildSessionIntent even when a pending intent is present, so session
        // must be non-null whenever this runs.
        Intent intent = SdkState.getPendingIntent().orElse(buildSessionIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        event.writeRequestCode(intent);
        return intent;
    }

    private Intent buildSessionIntent() {
        Intent intent = new Intent(context, PermissionHelperActivity.class);
        intent.putExtra("com.mivilin.rescuesdk.SESSION_ID", session.getSessionInfo().getSessionId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }


    class CancelNotificationTask implements Runnable {
        final int requestId;

        private CancelNotificationTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            // Drops any still-queued posting of this same task instance before acting.
            handler.removeCallbacks(this);
            notificationManager.cancel(ID);
            // Reports the request as canceled, with an empty result intent, under the original
            // request code.
            eventDispatcher.dispatch(new ActivityResultEvent(requestId, Activity.RESULT_CANCELED, new Intent()));
        }
    }
}
