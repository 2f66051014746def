package com.pelbeza.mcafeetechmaster.devicescreenstreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.name.Names;
import com.google.inject.spi.Element;
import com.google.inject.spi.Elements;
import com.google.inject.spi.InstanceBinding;
import com.mivilin.rescuesdk.api.session.Session;
import com.pelbeza.mcafeetechmaster.MainActivity;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.core.Settings;
import com.pelbeza.mcafeetechmaster.views.HomeButton;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support chat up to the SDK's core: from the app's start, the support tab opens the chat, whose session connects and disconnects. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

    @Test
    public void supportTabOpensTheChatWhoseSessionUsesTheSettingsAndConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);   // granted on install
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Settings.API_KEY, "key-from-settings").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_support).performClick();
        main.findViewById(R.id.chat_support_container).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceScreenActivity.class.getName(), started.getComponent().getClassName());

        DeviceScreenActivity chat = Robolectric.buildActivity(DeviceScreenActivity.class, started).setup().get();
        await(() -> read(chat, "rescueSession") != null);
        Session session = read(chat, "rescueSession");
        Object creator = read(session, "factory");
        assertEquals("key-from-settings", boundApiKey(read(creator, "modules")));

        TextView status = chat.findViewById(R.id.textConnectionStatus);
        String connecting = app.getString(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_CONNECTING);
        await(() -> connecting.equals(status.getText().toString()));

        HomeButton button = chat.findViewById(R.id.buttonConnectDisconnect);
        String on = app.getString(R.string.on);
        assertNotEquals(on, button.getHomeText());
        button.performClick();
        await(() -> on.equals(button.getHomeText()));
    }

    private static String boundApiKey(Module[] modules) {
        for (Element element : Elements.getElements(modules)) {
            if (element instanceof InstanceBinding
                    && ((InstanceBinding<?>) element).getKey().equals(Key.get(String.class, Names.named("apiKey")))) {
                return (String) ((InstanceBinding<?>) element).getInstance();
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; the session works on its own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(Object target, String name) {
        try {
            for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        return (T) field.get(target);
                    }
                }
            }
            throw new NoSuchFieldException(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
