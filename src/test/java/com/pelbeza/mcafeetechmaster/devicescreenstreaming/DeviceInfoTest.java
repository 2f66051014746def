package com.pelbeza.mcafeetechmaster.devicescreenstreaming;

import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.await;
import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.event;
import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.logHas;
import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.openChat;
import static com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest.standIn;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mivilin.rescuesdk.internal.app.PermissionHelperActivity;
import com.mivilin.standin.RemoteSupportStandIn;
import com.pelbeza.mcafeetechmaster.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Device-info reports that the technician requests, from the app's chat against the remote-support stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatTest.PinnedSessionFactory.class, instrumentedPackages = "com.mivilin.rescuesdk.api.session.SessionFactory")
public class DeviceInfoTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = RemoteSupportStandIn.start();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @After
    public void endScreensAndSessions() throws InterruptedException {
        new ChatTest().endScreensAndSessions();
    }

    static DeviceScreenActivity technicianJoins() throws Exception {
        DeviceScreenActivity chat = openChat("1001", "helpdesk-demo-key");
        event("chat connected");
        standIn.command("join Alice");
        TextView status = chat.findViewById(R.id.textConnectionStatus);
        await(() -> status.getText().toString().startsWith(ChatTest.text(com.mivilin.rescuesdkresources.R.string.rescuesdk_STATUS_CONNECTED)));
        return chat;
    }

    @Test
    public void technicianReceivesBatteryMemoryOsAndStorageReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 150)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        DeviceScreenActivity chat = technicianJoins();

        standIn.command("deviceinfo batteryinfo");
        String battery = event("ch3 RES:1:batteryinfo:0:");
        assertTrue(battery, battery.contains("BATTERY.LIFEPERCENT@75\n") && battery.contains("BATTERY.VOLTAGE@3900\n"));
        await(() -> logHas(chat, "Alice requested Battery information.") && logHas(chat, "Battery information sent to Alice."));

        standIn.command("deviceinfo meminfo");
        assertTrue(event("ch3 RES:2:meminfo:0:").matches("(?s).*MEMP.SIZE@[1-9][0-9]*\n.*"));
        standIn.command("deviceinfo bogus");   // an unknown type gets no answer
        standIn.command("deviceinfo osinfo");
        String os = event("ch3 RES:");
        assertTrue(os, os.startsWith("ch3 RES:4:osinfo:0:") && os.contains("OS.VER@15\n") && os.contains("SCREEN.WIDTH@320\n"));
        ShadowEnvironment.setExternalStorageState(app.getExternalCacheDirs()[0], Environment.MEDIA_MOUNTED);
        standIn.command("deviceinfo storage");
        String storage = event("ch3 RES:5:storage:0:");
        assertTrue(storage, storage.contains("STORAGE@1\n") && storage.matches("(?s).*STORAGE.SIZE@[1-9][0-9]*\n.*"));
        assertNull(standIn.await("RES:3:", 100));
    }

    @Test
    public void refusedPermissionAnswersWithTheRefusedStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        technicianJoins();

        standIn.command("deviceinfo lineinfo phone");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PermissionHelperActivity helper = Robolectric.buildActivity(PermissionHelperActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(helper).getLastRequestedPermission() != null);
        helper.onRequestPermissionsResult(shadowOf(helper).getLastRequestedPermission().requestCode,
                new String[] {android.Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        String line = event("ch3 RES:1:lineinfo:0:");
        assertTrue(line, line.contains("LINE.PHONENUMBER#ERRORVALUE@-100\n"));
    }
}
