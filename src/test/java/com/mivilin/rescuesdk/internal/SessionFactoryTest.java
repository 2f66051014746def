package com.mivilin.rescuesdk.internal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension;
import com.mivilin.rescuesdk.api.session.SessionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The factory's preconditions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFactoryTest {

    @Test
    public void newInstanceRefusesBeforeTheLifecycleReporterAndWorksAfter() {
        SdkState.lifecycleReporter = null;
        assertThrows(UnsupportedOperationException.class, SessionFactory::newInstance);
        RescueSDK.initializeLifecycleReporter(RuntimeEnvironment.getApplication());
        assertNotNull(SessionFactory.newInstance());
    }

    @Test
    public void useExtensionRefusesAConflictingPair() {
        RescueSDK.initializeLifecycleReporter(RuntimeEnvironment.getApplication());
        SessionFactory factory = SessionFactory.newInstance();
        factory.useExtension(DeviceScreenStreamingExtension.class);
        assertThrows(UnsupportedOperationException.class, () -> factory.useExtension(CameraStreamingExtension.class));
    }
}
