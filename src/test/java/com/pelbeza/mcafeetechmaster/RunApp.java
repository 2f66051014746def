package com.pelbeza.mcafeetechmaster;

import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import com.mivilin.standin.RemoteSupportStandIn;
import com.pelbeza.helpdesk.HelpDeskServer;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.DeviceScreenActivity;
import com.pelbeza.mcafeetechmaster.networkutils.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a surefire test (name): `mvn -q test-compile exec:exec@run` starts the help-desk stand-in on 127.0.0.1, points
 * the app's setting serverBaseUrl at it, starts the app under Robolectric, opens each tab, prints what it shows and
 * saves a PNG of it in target/screens/; then, with the remote-support stand-in, it opens the support chat, a
 * technician joins and says hello, and the chat screen is shown the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatTest.PinnedSessionFactory.class, instrumentedPackages = "com.mivilin.rescuesdk.api.session.SessionFactory")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_self_help, R.id.tab_support, R.id.tab_profile};

    @Test
    public void run() throws Exception {
        HelpDeskServer server = HelpDeskServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Network.BASE_URL_SETTING, server.baseUrl()).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab : TABS) {
            a.findViewById(tab).performClick();
            for (int i = 0; i < 40; i++) {   // let the screen's requests answer
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            String name = a.getResources().getResourceEntryName(tab);
            System.out.println("== " + name + ": "
                    + a.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
            View root = a.getWindow().getDecorView();
            dump(root.findViewById(android.R.id.content), "");
            save(root, name);
        }
        server.stop();

        ChatTest.standIn = RemoteSupportStandIn.start();
        DeviceScreenActivity chat = ChatTest.openChat("1001", "helpdesk-demo-key");
        TextView status = chat.findViewById(R.id.textConnectionStatus);
        ChatTest.await(() -> status.getText().toString().equals(chat.getString(
                com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_WAITING_FOR_TECHNICIAN)));
        ChatTest.event("chat connected");
        ChatTest.standIn.command("join Alice");
        ChatTest.standIn.command("chat Hello, how can I help?");
        ChatTest.await(() -> ChatTest.logHas(chat, "Alice says: Hello"));
        System.out.println("== support chat");
        View root = chat.getWindow().getDecorView();
        dump(root.findViewById(android.R.id.content), "");
        save(root, "support_chat");
        chat.finish();
        ChatTest.standIn.stop();
    }

    private static void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { if (v.getId() != View.NO_ID) id = " @" + v.getResources().getResourceEntryName(v.getId()); }
        catch (Resources.NotFoundException ignored) { }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
