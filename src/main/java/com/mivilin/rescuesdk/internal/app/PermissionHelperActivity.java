package com.mivilin.rescuesdk.internal.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.annimon.stream.Optional;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.internal.ActivityEvent;
import com.mivilin.rescuesdk.internal.ActivityResultEvent;
import com.mivilin.rescuesdk.internal.LifecycleObjects;
import com.mivilin.rescuesdk.internal.PermissionNotifier;
import com.mivilin.rescuesdk.internal.SessionDispatcherRegistry;
import com.mivilin.rescuesdk.internal.StatusEvent;

/**
 * Lends an activity to the session's permission and screen-capture tasks. It is started with the
 * session id and a request code (by PermissionNotifier, directly or from its notification); it
 * offers itself on that session's bus and passes the results back, then finishes, starting the
 * activity that the notification's customizer named, if any.
 */
public class PermissionHelperActivity extends Activity {
    private static final String SESSION_ID = "com.mivilin.rescuesdk.SESSION_ID";
    private static final String ACTIVITY_TO_START = "com.mivilin.rescuesdk.ACTIVITY_TO_START";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Optional<EventDispatcher> dispatcher = sessionDispatcher();
        if (dispatcher.isPresent()) {
            dispatcher.get().dispatch(new ActivityEvent(this, getIntent()));
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        done(new StatusEvent(requestCode, permissions, grantResults));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        done(new ActivityResultEvent(requestCode, resultCode, data));
    }

    private void done(Event result) {
        Optional<EventDispatcher> dispatcher = sessionDispatcher();
        if (dispatcher.isPresent()) {
            dispatcher.get().dispatch(result);
        }
        Class<?> next = (Class<?>) getIntent().getSerializableExtra(ACTIVITY_TO_START);
        if (next != null) {
            startActivity(new Intent(this, next));
        }
        finish();
    }

    private Optional<EventDispatcher> sessionDispatcher() {
        String sessionId = getIntent().getStringExtra(SESSION_ID);
        return sessionId == null ? Optional.<EventDispatcher>empty() : SessionDispatcherRegistry.getDispatcher(sessionId);
    }

    /**
     * Joins the permission notifier and the session registry to the internal bus for the
     * connection's lifetime.
     */
    public static class ActivityModule extends AbstractModule {

        @Override
        protected void configure() {
            Multibinder<Object> objects = Multibinder.newSetBinder(binder(), Object.class, LifecycleObjects.class);
            objects.addBinding().to(PermissionNotifier.class);
            objects.addBinding().to(SessionDispatcherRegistry.class);
        }

        @Provides
        NotificationManager provideNotificationManager(Context context) {
            return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
