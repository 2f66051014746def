package com.pelbeza.mcafeetechmaster.devicescreenstreaming;

import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.await;
import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.event;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.mivilin.rescuesdk.internal.app.PermissionHelperActivity;
import com.mivilin.shadows.ShadowNativeScreenshotPacketizer;
import com.mivilin.shadows.ShadowScreenProjection;
import com.mivilin.standin.RemoteSupportStandIn;
import com.mivilin.standin.ScreenConsole;
import com.pelbeza.mcafeetechmaster.MainActivity;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.core.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** From the app's chat, the technician views the device screen; consent, frames, pause, resume and stop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ChatTest.PinnedSessionFactory.class, ShadowNativeScreenshotPacketizer.class, ShadowScreenProjection.class,
        ShadowScreenProjection.ShadowMirroredImage.class, ShadowScreenProjection.ShadowGrantingProjectionManager.class},
        instrumentedPackages = "com.mivilin.rescuesdk.api.session.SessionFactory")
public class ScreenSharingTest {

    private RemoteSupportStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = ChatTest.standIn = RemoteSupportStandIn.start();
    }

    @After
    public void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Test
    public void technicianSeesTheScreenAfterConsentThenPauseResumeAndStop() throws Exception {
        DeviceScreenActivity chat = viewScreen(Activity.RESULT_OK);
        event("screen negotiation CONNTYPE");
        String session = event("screen connected").split(" ")[2];
        View screen = chat.getWindow().getDecorView();
        ShadowScreenProjection.mirror(screen);
        event("screen info");
        event("screen framebuffer");
        int seenWidth = Integer.parseInt(event("screen frame ").split(" ")[2]);
        // the technician's copy (at its size) shows the red action bar as the chat screen draws it (in the palette's nearest colour)
        Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shown));
        View bar = chat.findViewById(androidx.appcompat.R.id.action_bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int x = at[0] + bar.getWidth() - 4;
        int y = at[1] + bar.getHeight() / 2;
        int seen = ScreenConsole.of(session).pixel(x * seenWidth / screen.getWidth(), y * seenWidth / screen.getWidth());
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(shown.getPixel(x, y) >> shift & 255, seen >> shift & 255, 40);
        }
        EditText field = chat.findViewById(R.id.editChatMessage);
        field.setText("Look at this");
        ShadowScreenProjection.mirror(chat.getWindow().getDecorView());
        event("screen delta");

        chat.findViewById(R.id.buttonPauseStreaming).performClick();
        event("screen paused");
        chat.findViewById(R.id.buttonPauseStreaming).performClick();
        event("screen resumed");
        chat.findViewById(R.id.buttonStopStreaming).performClick();
        event("screen closed");
    }

    @Test
    public void refusedConsentEndsTheView() throws Exception {
        viewScreen(Activity.RESULT_CANCELED);
        event("screen negotiation Screen monitoring access denied by user.");
        event("screen closed");
    }

    @Test
    public void inTheBackgroundTheCustomizedNotificationLeadsToConsentAndBackToTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Robolectric's network info has no type name, which a device's always has
        ReflectionHelpers.setField(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo(), "mTypeName", "MOBILE");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Settings.CHANNEL_ID, "1001").putString(Settings.API_KEY, "helpdesk-demo-key").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_support).performClick();
        main.get().findViewById(R.id.chat_support_container).performClick();
        Robolectric.buildActivity(DeviceScreenActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().pause().stop();
        main.pause().stop();   // the user leaves the app
        event("chat connected");
        standIn.command("join Alice");
        standIn.command("screen view");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        PermissionHelperActivity helper = Robolectric.buildActivity(PermissionHelperActivity.class, tapped).setup().get();
        answer(helper, Activity.RESULT_OK);
        assertEquals(DeviceScreenActivity.class.getName(), shadowOf(helper).getNextStartedActivity().getComponent().getClassName());
        event("screen connected");
    }

    /** The technician joins the app's chat and opens a screen view; the user answers the capture prompt. */
    private DeviceScreenActivity viewScreen(int answer) throws Exception {
        DeviceScreenActivity chat = ChatTest.openChat("1001", "helpdesk-demo-key");
        event("chat connected");
        standIn.command("join Alice");
        standIn.command("screen view");
        PermissionHelperActivity[] prompt = new PermissionHelperActivity[1];
        await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(PermissionHelperActivity.class.getName())) {
                ActivityController<PermissionHelperActivity> helper = Robolectric.buildActivity(PermissionHelperActivity.class, started);
                prompt[0] = helper.setup().get();
            }
            return prompt[0] != null;
        });
        answer(prompt[0], answer);
        return chat;
    }

    private static void answer(PermissionHelperActivity prompt, int answer) {
        Intent capture = shadowOf(prompt).getNextStartedActivityForResult().intent;
        shadowOf(prompt).receiveResult(capture, answer, new Intent());
    }
}
