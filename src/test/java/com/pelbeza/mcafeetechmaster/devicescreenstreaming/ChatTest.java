package com.pelbeza.mcafeetechmaster.devicescreenstreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;
import com.mivilin.rescuesdk.internal.ChatMessage;
import com.mivilin.rescuesdk.internal.EulaPreferences;
import com.mivilin.rescuesdk.internal.MessageRouter;
import com.mivilin.rescuesdk.internal.RescueSessionFactory;
import com.mivilin.rescuesdk.internal.SessionModule;
import com.mivilin.standin.RemoteSupportStandIn;
import com.pelbeza.mcafeetechmaster.MainActivity;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.core.Settings;
import com.pelbeza.mcafeetechmaster.views.HomeButton;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** The support chat from the app's start against the remote-support stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatTest.PinnedSessionFactory.class, instrumentedPackages = "com.mivilin.rescuesdk.api.session.SessionFactory")
public class ChatTest {

    public static RemoteSupportStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = RemoteSupportStandIn.start();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    /** Screens and sessions of a test end with it; the stand-in's record starts empty. */
    static final List<Runnable> endings = new ArrayList<>();

    @Before
    public void forgetEarlierEvents() throws InterruptedException {
        while (standIn.await("", 1) != null) {
        }
    }

    @After
    public void endScreensAndSessions() throws InterruptedException {
        endings.forEach(Runnable::run);
        endings.clear();
        await(() -> true);
    }

    @Test
    public void technicianJoinsChatsTypesPushesHoldsTransfersAndCloses() throws Exception {
        DeviceScreenActivity chat = openChat("1001", "helpdesk-demo-key");
        TextView status = chat.findViewById(R.id.textConnectionStatus);
        await(() -> status.getText().toString().equals(text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_WAITING_FOR_TECHNICIAN)));
        event("chat connected");

        // the technician joins and chats back to back: each line names her, in order
        String longer = new String(new char[6000]).replace('\0', '.');   // more than one packet holds
        String accented = new String(new char[3000]).replace('\0', '\u00e9');   // its packets end inside a character
        List<String> said = Arrays.asList("Hello from Alice" + longer, "Voil\u00e0 " + accented, "Are you there?", "Let's start.");
        standIn.command("join Alice");
        for (String line : said) {
            standIn.command("chat " + line);
        }
        Thread.sleep(500);   // all of it reaches the SDK before the main looper runs again, as on a busy device
        await(() -> status.getText().toString().equals(text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_CONNECTED) + ": Alice"));
        // the session went through the SDK's consent step: EULA and terms (identified by the absent CustomAppTitle) accepted
        EulaPreferences consent = new EulaPreferences(RuntimeEnvironment.getApplication(), "com.mivilin.rescuesdk.preferences");
        assertTrue(consent.isStoredAccepted() && consent.isAccepted(null));
        await(() -> logHas(chat, "Alice says: Let's start."));
        List<String> shown = log(chat).stream().filter(line -> line.contains(" says: ")).collect(Collectors.toList());
        assertEquals(said.stream().map(line -> "Alice says: " + line).collect(Collectors.toList()), shown);

        EditText field = chat.findViewById(R.id.editChatMessage);
        field.setText("My phone is slow");
        event("ch2 TYPING");
        chat.findViewById(R.id.buttonChatSend).performClick();
        event("CHAT:16\nMy phone is slow");
        await(() -> logHas(chat, "My phone is slow"));

        TextView typing = chat.findViewById(R.id.textTypingNotification);
        standIn.command("typing");
        await(() -> typing.getVisibility() == View.VISIBLE && typing.getText().toString().equals("Alice is typing…"));
        await(() -> typing.getVisibility() == View.GONE);

        standIn.command("url www.support-portal.example/help");
        await(() -> logHas(chat, "http://www.support-portal.example/help"));
        standIn.command("hold");
        await(() -> logHas(chat, "Alice has put the session on hold."));
        standIn.command("transfer");
        await(() -> logHas(chat, "Alice is transferring the session."));
        standIn.command("consoleclosed");
        await(() -> logHas(chat, "Alice closed the technician console."));
        standIn.command("close");
        await(() -> logHas(chat, "Alice ended the session."));
    }

    @Test
    public void droppedConnectionReconnectsAndBackConfirmedDisconnects() throws Exception {
        DeviceScreenActivity chat = openChat("1001", "helpdesk-demo-key");
        TextView status = chat.findViewById(R.id.textConnectionStatus);
        String session = event("chat connected").split(" ")[2];
        standIn.command("join Alice");
        await(() -> status.getText().toString().startsWith(text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_CONNECTED)));
        standIn.command("drop");
        event("chat connected " + session);
        await(() -> logHas(chat, text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_RECONNECTING)));
        EditText field = chat.findViewById(R.id.editChatMessage);
        await(() -> status.getText().toString().startsWith(text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_CONNECTED))
                && field.isEnabled());
        field.setText("Still there?");
        chat.findViewById(R.id.buttonChatSend).performClick();
        event("CHAT:12\nStill there?");

        chat.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(chat::isFinishing);
        endScreensAndSessions();   // the finished screen is destroyed
        event("gateway closed " + session);
    }

    @Test
    public void webSocketTransportConnectsIsPickedUpAndEnded() throws Exception {
        DeviceScreenActivity chat = openChat("1003", "helpdesk-demo-key");
        TextView status = chat.findViewById(R.id.textConnectionStatus);
        event("ws ClientConnecting");
        await(() -> status.getText().toString().equals(text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_WAITING_FOR_TECHNICIAN)));
        standIn.command("join");
        await(() -> status.getText().toString().startsWith(text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_CONNECTED)));
        standIn.command("close");
        await(() -> logHas(chat, "Technician ended the session."));
    }

    @Test
    public void wrongChannelIdAndUnknownApiKeyShowTheErrorText() throws Exception {
        for (String[] settings : new String[][] {{"9999", "helpdesk-demo-key", "\"ErrorCode\":8"}, {"1001", "no-such-key", "\"ErrorCode\":3"}}) {
            DeviceScreenActivity chat = openChat(settings[0], settings[1]);
            event(settings[2]);
            HomeButton button = chat.findViewById(R.id.buttonConnectDisconnect);
            await(() -> button.getHomeText().equals(text(R.string.on)));
            await(() -> chat.getSupportFragmentManager().findFragmentByTag("error") != null);
            DialogFragment error = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("error");
            assertEquals(text(com.mivilin.rescuesdkresources.R.string.rescuesdk_DIALOG_CANTCONNECT),
                    ((TextView) error.getDialog().findViewById(android.R.id.message)).getText().toString());
        }
    }

    /** As a caller writes it: connect with a pin code, and with a channel name and company id. */
    @Test
    public void callerConnectsWithPinCodeOrChannelNameAndCompany() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        for (SessionConfig config : new SessionConfig[] {SessionConfig.createWithPinCode("123456"),
                SessionConfig.createWithChannelNameAndCompanyId("Mobile support", "100")}) {
            List<Event> events = new CopyOnWriteArrayList<>();
            SessionFactory.newInstance().create(app, "helpdesk-demo-key", session -> {
                session.getEventBus().add(new Object() {
                    @Subscribe
                    public void onEvent(Event event) {
                        events.add(event);
                    }
                });
                session.connect(config);
                endings.add(session::disconnect);
            });
            await(() -> events.stream().anyMatch(event -> event instanceof WaitingForTechnicianEvent));
        }
    }

    @Test
    public void screenLeftBeforeItsSessionIsMadeConnectsNothing() throws Exception {
        openChat("1001", "helpdesk-demo-key");
        endScreensAndSessions();   // the screen is destroyed while its session is being made
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(standIn.await("chat connected", 5));
        }
    }

    /** Lines that share one read, the first with an accented letter, each arrive whole and in order. */
    @Test
    public void technicianLinesSharingOneReadArriveInOrder() {
        MessageRouter router = new MessageRouter();
        router.setParsers(new SessionModule().provideParsers());
        List<String> shown = new ArrayList<>();
        router.setHandlers(Collections.singletonMap(ChatMessage.class, message -> shown.add(((ChatMessage) message).getText())));
        router.route("CHAT:6\nVoil\u00e0CHAT:3\nOui".getBytes(StandardCharsets.UTF_8));
        router.route("CHAT:2\nOk".getBytes(StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("Voil\u00e0", "Oui", "Ok"), shown);
    }

    public static DeviceScreenActivity openChat(String channelId, String apiKey) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Robolectric's network info has no type name, which a device's always has
        ReflectionHelpers.setField(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo(), "mTypeName", "MOBILE");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Settings.CHANNEL_ID, channelId).putString(Settings.API_KEY, apiKey).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_support).performClick();
        main.findViewById(R.id.chat_support_container).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<DeviceScreenActivity> chat = Robolectric.buildActivity(DeviceScreenActivity.class, started).setup();
        endings.add(chat::destroy);
        return chat.get();
    }

    /**
     * Waits for the stand-in to record the text, running the main looper meanwhile, often: the
     * session reads what the main looper delivered while it connects.
     */
    public static String event(String text) throws InterruptedException {
        String event = null;
        for (int i = 0; i < 2000 && event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            event = standIn.await(text, 5);
        }
        assertNotNull(text, event);
        return event;
    }

    public static boolean logHas(DeviceScreenActivity chat, String text) {
        return log(chat).stream().anyMatch(line -> line.contains(text));
    }

    /** The lines of the chat screen's log, in order. */
    static List<String> log(DeviceScreenActivity chat) {
        ListAdapter log = ((ListView) chat.findViewById(R.id.listLogs)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < log.getCount(); i++) {
            lines.add(String.valueOf(log.getItem(i)));
        }
        return lines;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper until the condition holds; the session works on its own threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The stand-in's certificate pin enters each factory the app makes, through the SDK's override seam. */
    @Implements(SessionFactory.class)
    public static class PinnedSessionFactory {
        @Implementation
        protected static SessionFactory newInstance() {
            return ((RescueSessionFactory) reflector(Real.class).newInstance()).addOverrideModule(standIn.pinModule());
        }

        @ForType(SessionFactory.class)
        interface Real {
            @Static
            @Direct
            SessionFactory newInstance();
        }
    }
}
