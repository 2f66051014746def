/*
 * Runs a support session with chat and device screen streaming. onCreate reads the channel id and
 * API key through Settings and calls startSession, which asks SessionFactory for a session with
 * the screen-streaming extension; the session arrives later in a callback. When it arrives,
 * addHandlers puts the chat log adapter, the presenters, an error handler and the activity itself
 * on the session's event bus, and then the session connects. cleanup undoes that registration and
 * disconnects, and it runs before each new session and in onDestroy. Leaving asks for confirmation
 * through a dialog, which sets doubleBackToExitPressedOnce before it repeats the back press.
 */
package com.pelbeza.mcafeetechmaster.devicescreenstreaming;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.mivilin.rescuesdk.api.CustomizedNotificationBuilder;
import com.mivilin.rescuesdk.api.NotificationCustomizer;
import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdkresources.StringResolver;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.core.Settings;
import com.pelbeza.mcafeetechmaster.core.eventhandler.ConnectDisconnectButtonPresenter;
import com.pelbeza.mcafeetechmaster.core.eventhandler.ConnectionStatusPresenter;
import com.pelbeza.mcafeetechmaster.core.eventhandler.ErrorEventHandler;
import com.pelbeza.mcafeetechmaster.core.eventhandler.PauseStreamingPresenter;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.adapter.ChatLogAdapter;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler.ChatMessagePresenter;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler.ChatSendPresenter;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler.StopDisplaySharingPresenter;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler.TypingPresenter;
import com.pelbeza.mcafeetechmaster.util.Utils;
import com.pelbeza.mcafeetechmaster.views.FunctionButonClickListener;
import com.pelbeza.mcafeetechmaster.views.HomeButton;

import java.util.ArrayList;
import java.util.List;

public class DeviceScreenActivity extends AppCompatActivity {

    /**
     * Null until onSessionCreated stores a session, and null again once cleanup has run; the click
     * listeners check it before they disconnect.
     */
    private Session rescueSession;
    private HomeButton connectDisconnectButton;
    /**
     * Holds exactly the objects added to the current session's event bus, so cleanup can remove
     * the same instances; it is null until the first session arrives, and cleanup reads it only
     * when rescueSession is set.
     */
    private List<Object> eventHandlers;
    private ChatLogAdapter logAdapter;
    /**
     * Set only after the user confirms the end-session dialog; while it is true, the next
     * onBackPressed does the default back handling instead of asking again.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content, including the chat, out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.device_screen_streaming);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Chat Support");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        connectDisconnectButton = findViewById(R.id.buttonConnectDisconnect);
        connectDisconnectButton.setOnHomeClick(new OnConnectListener());
        final ListView listView = findViewById(R.id.listLogs);
        logAdapter = new ChatLogAdapter(this);
        listView.setAdapter(logAdapter);

        // The same two values, channel id and API key, are read again by OnConnectListener when
        // the user reconnects.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final Settings settings = new Settings(preferences);

        startSession(SessionConfig.createWithChannelId(settings.getChannelId()), settings.getApiKey());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow asks the same question as the back key. Confirming
                // sets the flag first, so the onBackPressed call skips its own dialog and does the
                // normal back handling.
                Utils.showMessageOKCancel(this, "Do you want to end this session?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doubleBackToExitPressedOnce = true;
                        DeviceScreenActivity.this.onBackPressed();
                    }
                });
                // Returning true marks the item as handled, so the default up navigation does not
                // also run.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startSession(final SessionConfig sessionConfig, final String appKey) {
        // Disabled while a session is being made, so a second tap cannot start another;
        // onSessionCreationFailed enables it again.
        connectDisconnectButton.setEnabled(false);
        // Removes the previous session's handlers and disconnects it before a new one is
        // requested, so the old session stops posting to this screen's views.
        cleanup();
        // The permission notification that the SDK builds is set to start this activity.
        RescueSDK.customizePermissionNotification(new NotificationCustomizer() {
            public void onCreateNotification(final CustomizedNotificationBuilder customizedNotificationBuilder) {
                customizedNotificationBuilder.setActivityToBeStarted(DeviceScreenActivity.class);
            }
        });
        final SessionFactory factory = SessionFactory.newInstance();
        // The extension is registered before create, so the session built below includes screen
        // streaming.
        factory.useExtension(DeviceScreenStreamingExtension.class);
        factory.create(getApplicationContext(), appKey, new SessionFactory.SessionCreationCallback() {
            @Override
            public void onSessionCreated(Session session) {
                // A screen left before its session was made neither keeps nor connects it.
                if (isDestroyed()) {
                    return;
                }
                // Handlers are added before connect, so events raised while connecting already
                // reach them.
                rescueSession = session;
                addHandlers();
                rescueSession.connect(sessionConfig);
            }

            @Override
            public void onSessionCreationFailed(RuntimeException error) {
                // No session is being made any more, so another tap may start one.
                connectDisconnectButton.setEnabled(true);
            }
        });
    }


    private void addHandlers() {
        eventHandlers = new ArrayList<>();
        // One StringResolver, bound to this session, is shared by the log adapter and by every
        // presenter that shows text.
        StringResolver stringResolver = new StringResolver(DeviceScreenActivity.this, rescueSession);
        logAdapter.setStringResolver(stringResolver);
        eventHandlers.add(logAdapter);
        TextView textConnectionStatus = findViewById(R.id.textConnectionStatus);
        eventHandlers.add(new ConnectionStatusPresenter(textConnectionStatus, stringResolver));
        HomeButton buttonConnectDisconnect = findViewById(R.id.buttonConnectDisconnect);
        eventHandlers.add(new ConnectDisconnectButtonPresenter(buttonConnectDisconnect));
        EditText editChatMessage = findViewById(R.id.editChatMessage);
        eventHandlers.add(new ChatMessagePresenter(editChatMessage));
        Button buttonSendChatMessage = findViewById(R.id.buttonChatSend);
        eventHandlers.add(new ChatSendPresenter(buttonSendChatMessage, editChatMessage));
        TextView textTypingNotification = findViewById(R.id.textTypingNotification);
        eventHandlers.add(new TypingPresenter(textTypingNotification, stringResolver));
        HomeButton buttonStopStreaming = findViewById(R.id.buttonStopStreaming);
        eventHandlers.add(new StopDisplaySharingPresenter(buttonStopStreaming));
        HomeButton buttonPauseStreaming = findViewById(R.id.buttonPauseStreaming);
        eventHandlers.add(new PauseStreamingPresenter(buttonPauseStreaming));

        eventHandlers.add(new ErrorEventHandler(getSupportFragmentManager(), stringResolver));
        // The activity registers itself too, so that cleanup removes it along with the rest.
        eventHandlers.add(this);

        for (final Object eventHandler : eventHandlers) {
            rescueSession.getEventBus().add(eventHandler);
        }
    }


    private void cleanup() {
        // Handlers come off the bus before disconnect, so events raised while disconnecting no
        // longer reach the views.
        if (rescueSession != null) {
            for (final Object eventHandler : eventHandlers) {
                rescueSession.getEventBus().remove(eventHandler);
            }
            eventHandlers.clear();
        }
        if (rescueSession != null) {
            rescueSession.disconnect();
            // Setting it to null lets the listeners and the next cleanup call see that no session
            // is open.
            rescueSession = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A session that arrives after this point is caught by the isDestroyed check in
        // onSessionCreated and is never stored or connected.
        cleanup();
    }

    @Override
    public void onBackPressed() {
        // Second pass, after confirmation: the default back handling runs and the dialog is
        // skipped.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        Utils.showMessageOKCancel(this, "Do you want to end this session?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doubleBackToExitPressedOnce = true;
                DeviceScreenActivity.this.onBackPressed();
            }
        });
        // Clears the flag 2000 ms after the dialog is shown. A confirmation after that still sets
        // the flag again, right before its own onBackPressed call.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private class OnDisconnectListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (rescueSession != null) {
                rescueSession.disconnect();
            }
        }
    }

    private class OnConnectListener implements FunctionButonClickListener {
        @Override
        public void onclick(final View v) {
            // The button text decides the action. Text equal to R.string.on starts a new session
            // from freshly read settings; any other text disconnects the current session.
            if (connectDisconnectButton.getHomeText().equals(getResources().getString(R.string.on))) {
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                final Settings settings = new Settings(preferences);
                startSession(SessionConfig.createWithChannelId(settings.getChannelId()), settings.getApiKey());
            } else {
                if (rescueSession != null) {
                    // Only disconnects. The session object and its handlers stay registered until
                    // the next startSession or onDestroy runs cleanup.
                    rescueSession.disconnect();
                }
            }
        }
    }
}
