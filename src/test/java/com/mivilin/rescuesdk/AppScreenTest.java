package com.mivilin.rescuesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.ext.AppScreenControlExtension;
import com.mivilin.rescuesdk.api.ext.AppScreenStreamingExtension;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.internal.RescueSessionFactory;
import com.mivilin.shadows.ShadowNativeScreenshotPacketizer;
import com.mivilin.standin.RemoteSupportStandIn;
import com.mivilin.standin.ScreenConsole;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The technician sees the app's own screen, uses its views, types, and points and draws over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNativeScreenshotPacketizer.class)
public class AppScreenTest {

    /** The short example a caller writes: a screen of the app that the technician may see, or see and use. */
    public static class HelpedActivity extends Activity {
        int clicks;
        Session session;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Button button = new Button(this);
            button.setText("Press");
            button.setOnClickListener(view -> clicks++);
            setContentView(button);
        }

        void getHelp(Class<? extends Extension> extension, SessionFactory factory) {
            factory.useExtension(extension);   // AppScreenStreamingExtension, or AppScreenControlExtension
            factory.create(this, "helpdesk-demo-key", created -> {
                session = created;
                session.connect(SessionConfig.createWithChannelId("1001"));
            });
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private RemoteSupportStandIn standIn;

    @After
    public void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Test
    public void technicianViewsTheAppScreen() throws Exception {
        HelpedActivity activity = open(AppScreenStreamingExtension.class, "screen view high");
        ScreenConsole screen = ScreenConsole.of(expect("screen connected").split(" ")[2]);
        expect("screen framebuffer 320 470 32");
        expect("screen frame ");
        View content = activity.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(shown));
        assertEquals(shown.getPixel(160, 235), screen.pixel(160, 235));
    }

    @Test
    public void technicianClicksTypesPointsAndDrawsOnTheApp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        HelpedActivity activity = open(AppScreenControlExtension.class, "screen control");
        assertNotNull(activity.session.getExtension(AppScreenControlExtension.class));
        ScreenConsole screen = ScreenConsole.of(expect("screen connected").split(" ")[2]);
        String size = expect("screen frame ").substring(13);
        int x = Integer.parseInt(size.split(" ")[0]) / 2;
        int y = Integer.parseInt(size.split(" ")[1]) / 2;
        command("click " + x + " " + y);
        for (int i = 0; i < 100 && activity.clicks == 0; i++) {
            idle();
        }
        assertEquals(1, activity.clicks);

        command("text hello");
        for (int i = 0; i < 20 && !((ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE)).hasPrimaryClip(); i++) {
            idle();
        }
        assertEquals("hello", ((ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        command("laser on");
        command("pointer " + x / 2 + " " + y / 2 + " 0");
        awaitChange(screen, x / 2, y / 2);   // the pointer shows on the overlay
        command("laser off");
        command("draw on");
        command("pointer " + x / 2 + " " + (y + 20) + " 1");
        command("pointer " + (x + x / 2) + " " + (y + 20) + " 0");
        command("pointer " + (x + x / 2) + " " + (y + 20) + " 2");
        awaitChange(screen, x, y + 20);   // the stroke shows on the overlay
        assertEquals(1, activity.clicks);   // pointing and drawing don't reach the app
    }

    /** Waits until the technician's copy of the screen changes at the point. */
    private void awaitChange(ScreenConsole screen, int x, int y) throws InterruptedException {
        int before = screen.pixel(x, y);
        for (int i = 0; i < 200 && screen.pixel(x, y) == before; i++) {
            expect("screen delta");
        }
        assertNotEquals(before, screen.pixel(x, y));
    }

    private HelpedActivity open(Class<? extends Extension> extension, String view) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Robolectric's network info has no type name, which a device's always has
        ReflectionHelpers.setField(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo(), "mTypeName", "MOBILE");
        standIn = RemoteSupportStandIn.start();
        RescueSDK.initializeLifecycleReporter(app);
        HelpedActivity activity = Robolectric.buildActivity(HelpedActivity.class).setup().get();
        activity.getHelp(extension, ((RescueSessionFactory) SessionFactory.newInstance()).addOverrideModule(standIn.pinModule()));
        expect("chat connected");
        command("join Alice");
        command(view);
        return activity;
    }

    private void command(String line) throws Exception {
        String answer = standIn.command(line);
        assertEquals(answer, "sent", answer.substring(0, 4));
    }

    /** Waits for the stand-in to record the text while the main looper runs. */
    private String expect(String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = standIn.await(text, 50);
            if (event != null) {
                return event;
            }
        }
        throw new AssertionError("the technician did not see: " + text);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
