package com.mivilin.rescuesdk.internal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.pelbeza.mcafeetechmaster.devicescreenstreaming.ChatTest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The factory's preconditions, and a session that cannot be made. */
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
    public void aSessionThatCannotBeMadeIsReportedToTheCallback() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        RescueSDK.initializeLifecycleReporter(app);
        RescueSessionFactory factory = (RescueSessionFactory) SessionFactory.newInstance();
        factory.addBareModule(binder -> binder.addError("misconfigured"));
        List<Object> results = new CopyOnWriteArrayList<>();
        factory.create(app, "helpdesk-demo-key", new SessionFactory.SessionCreationCallback() {
            public void onSessionCreated(Session session) {
                results.add(session);
            }

            public void onSessionCreationFailed(RuntimeException error) {
                results.add(error);
            }
        });
        ChatTest.await(() -> !results.isEmpty());
        assertTrue(results.size() == 1 && results.get(0) instanceof RuntimeException);
    }

    @Test
    public void useExtensionRefusesAConflictingPair() {
        RescueSDK.initializeLifecycleReporter(RuntimeEnvironment.getApplication());
        SessionFactory factory = SessionFactory.newInstance();
        factory.useExtension(DeviceScreenStreamingExtension.class);
        assertThrows(UnsupportedOperationException.class, () -> factory.useExtension(CameraStreamingExtension.class));
    }
}
