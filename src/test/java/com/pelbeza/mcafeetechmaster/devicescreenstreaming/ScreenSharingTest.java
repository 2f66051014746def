package com.pelbeza.mcafeetechmaster.devicescreenstreaming;

import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mivilin.rescuesdk.internal.app.PermissionHelperActivity;
import com.mivilin.shadows.ShadowNativeScreenshotPacketizer;
import com.mivilin.shadows.ShadowScreenProjection;
import com.mivilin.standin.RemoteSupportStandIn;
import com.pelbeza.mcafeetechmaster.R;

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

/** S6: from the app's chat, the technician views the device screen; consent, frames, pause, resume and stop. */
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
        expect("screen negotiation CONNTYPE");
        expect("screen connected");
        ShadowScreenProjection.mirror(chat.getWindow().getDecorView());
        expect("screen info");
        expect("screen framebuffer");
        expect("screen frame ");
        EditText field = chat.findViewById(R.id.editChatMessage);
        field.setText("Look at this");
        ShadowScreenProjection.mirror(chat.getWindow().getDecorView());
        expect("screen delta");

        chat.findViewById(R.id.buttonPauseStreaming).performClick();
        expect("screen paused");
        chat.findViewById(R.id.buttonPauseStreaming).performClick();
        expect("screen resumed");
        chat.findViewById(R.id.buttonStopStreaming).performClick();
        expect("screen closed");
    }

    @Test
    public void refusedConsentEndsTheView() throws Exception {
        viewScreen(Activity.RESULT_CANCELED);
        expect("screen negotiation Screen monitoring access denied by user.");
        expect("screen closed");
    }

    /** Waits for the stand-in to record the text while the main looper runs. */
    private void expect(String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (standIn.await(text, 50) != null) {
                return;
            }
        }
        throw new AssertionError("the technician did not see: " + text);
    }

    /** The technician joins the app's chat and opens a screen view; the user answers the capture prompt. */
    private DeviceScreenActivity viewScreen(int answer) throws Exception {
        DeviceScreenActivity chat = ChatTest.openChat("1001", "techmaster-demo-key");
        expect("chat connected");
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
        Intent capture = shadowOf(prompt[0]).getNextStartedActivityForResult().intent;
        shadowOf(prompt[0]).receiveResult(capture, answer, new Intent());
        return chat;
    }
}
