package com.mivilin.rescuesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.ext.AudioStreamingExtension;
import com.mivilin.rescuesdk.api.ext.CameraStreamView;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingMutedEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingUnmutedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingFrozenEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStoppedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingUnfrozenEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightUnavailableEvent;
import com.mivilin.rescuesdk.ext.remotecameraview.R;
import com.mivilin.rescuesdk.internal.RescueSessionFactory;
import com.mivilin.rescuesdkresources.StringResolver;
import com.mivilin.shadows.ShadowMediaClientLibImpl;
import com.mivilin.shadows.ShadowMediaClientLibSwigJNI;
import com.mivilin.shadows.ShadowMediaSessionImpl;
import com.mivilin.shadows.ShadowNetworkListenerImpl;
import com.mivilin.shadows.ShadowVideoFrameSink;
import com.mivilin.standin.RemoteSupportStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The technician's camera and audio session against the remote-support stand-in's console. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowMediaClientLibImpl.class, ShadowMediaSessionImpl.class, ShadowNetworkListenerImpl.class,
        ShadowVideoFrameSink.class, ShadowMediaClientLibSwigJNI.class})
public class CameraAudioTest {

    /** The one short example a caller writes: a screen that shows the camera stream of a session. */
    public static class CameraActivity extends Activity {
        CameraStreamView cameraView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            cameraView = new CameraStreamView(this);
            cameraView.setScaleType(CameraStreamView.ScaleType.CENTER_CROP);
            setContentView(cameraView);
        }

        void show(Session session) {
            session.getExtension(CameraStreamingExtension.class).startRendering(cameraView);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Event> events = new ArrayList<>();
    private RemoteSupportStandIn standIn;

    @After
    public void stopStandIn() throws Exception {
        if (standIn != null) standIn.stop();
    }

    @Test
    public void technicianStartsTheCameraPausesFreezesAndDrawsOnThePreview() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Session session = connect(CameraStreamingExtension.class);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.show(session);
        command("camera");
        assertNotNull(awaitTechnician("camera message offer"));
        CameraStreamingStartedEvent started = awaitEvent(CameraStreamingStartedEvent.class);
        StringResolver texts = new StringResolver(app, session);
        assertEquals("Camera streaming", texts.resolve(started));
        assertNotNull(awaitEvent(FlashlightAvailableEvent.class));
        // frames reach the preview: their size scales the views to the content
        View preview = activity.findViewById(R.id.vsv_camera_view);
        await(() -> preview.getScaleX() > 1);

        settle();   // the media session reports that the camera's video is sent
        started.getStreamingClient().pause();
        assertEquals("Camera streaming paused", texts.resolve(awaitEvent(CameraStreamingPausedEvent.class)));
        assertNotNull(awaitTechnician("camera paused"));
        started.getStreamingClient().resume();
        assertEquals("Camera streaming", texts.resolve(awaitEvent(CameraStreamingResumedEvent.class)));

        command("freeze");
        assertEquals("Camera image frozen", texts.resolve(awaitEvent(CameraStreamingFrozenEvent.class)));
        assertNotNull(awaitEvent(FlashlightUnavailableEvent.class));
        command("unfreeze");
        assertNotNull(awaitEvent(CameraStreamingUnfrozenEvent.class));

        View whiteboard = activity.findViewById(R.id.vsv_whiteboard_view);
        assertEquals(0, inkOn(whiteboard));
        command("stroke 7 -0.5 -0.5");
        command("stroke 7 0.5 0.5");
        await(() -> inkOn(whiteboard) > 0);
        command("clear");
        await(() -> inkOn(whiteboard) == 0);
        command("rect 8 -0.5 -0.5 0 0");
        command("ellipse 9 0.5 0.5 0.25 0.25");
        await(() -> inkOn(whiteboard) > 0);

        command("end");
        assertEquals("Camera streaming stopped", texts.resolve(awaitEvent(CameraStreamingStoppedEvent.class)));
    }

    @Test
    public void audioStartsWithFocusAndMuteAndUnmuteProduceTheirEvents() throws Exception {
        Session session = connect(AudioStreamingExtension.class);
        command("audio");
        assertNotNull(awaitEvent(AudioStreamingAvailableEvent.class));
        assertNotNull(awaitEvent(RecordingUnmutedEvent.class));
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        await(audio::isSpeakerphoneOn);   // the technician's voice plays on the speaker
        session.getExtension(AudioStreamingExtension.class).muteRecording();
        assertNotNull(awaitEvent(RecordingMutedEvent.class));
        session.getExtension(AudioStreamingExtension.class).unmuteRecording();
        assertNotNull(awaitEvent(RecordingUnmutedEvent.class));
    }

    @Test
    public void refusedAudioFocusKeepsSendingOff() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        Session session = connect(AudioStreamingExtension.class);
        command("audio");
        assertNotNull(awaitEvent(AudioStreamingAvailableEvent.class));
        settle();
        session.getExtension(AudioStreamingExtension.class).muteRecording();
        session.getExtension(AudioStreamingExtension.class).unmuteRecording();   // unmuting without focus sends nothing either
        settle();
        synchronized (events) {
            assertFalse(events.stream().anyMatch(e -> e instanceof RecordingUnmutedEvent));
        }
    }

    private Session connect(Class<? extends com.mivilin.rescuesdk.api.ext.Extension> extension) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        // Robolectric's network info has no type name, which a device's always has
        ReflectionHelpers.setField(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo(), "mTypeName", "MOBILE");
        standIn = RemoteSupportStandIn.start();
        RescueSDK.initializeLifecycleReporter(app);
        RescueSessionFactory factory = (RescueSessionFactory) SessionFactory.newInstance();
        factory.addOverrideModule(standIn.pinModule());
        factory.useExtension(extension);
        LinkedBlockingQueue<Session> created = new LinkedBlockingQueue<>();
        factory.create(app, "helpdesk-demo-key", created::add);
        await(() -> !created.isEmpty());
        Session session = created.poll();
        session.getEventBus().add(new Object() {
            @Subscribe
            public void on(Event event) {
                synchronized (events) {
                    events.add(event);
                }
            }
        });
        session.connect(SessionConfig.createWithChannelId("1001"));
        assertNotNull(awaitTechnician("chat connected"));
        return session;
    }

    private void command(String line) throws Exception {
        String answer = standIn.command(line);
        assertTrue(answer, answer.startsWith("sent"));
    }

    private String awaitTechnician(String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = standIn.await(text, 100);
            if (event != null) return event;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T awaitEvent(Class<T> type) throws InterruptedException {
        Object[] found = {null};
        await(() -> {
            synchronized (events) {
                for (Event event : events) {
                    if (type.isInstance(event)) {
                        events.remove(event);
                        found[0] = event;
                        return true;
                    }
                }
            }
            return false;
        });
        return (T) found[0];
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("condition not met in time");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pixels the whiteboard view paints. */
    private static int inkOn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int ink = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) ink++;
            }
        }
        return ink;
    }
}
