/*
 * Base test that builds the SDK's Guice injector on a device and checks that the survey-related
 * graph resolves and that a session can be created. Each run initializes the lifecycle reporter
 * and replaces ClipboardAccess with a no-op. Subclasses change the setup by overriding
 * customizeFactory, which runs after the clipboard override is added and before the injector is
 * built.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Application;
import android.content.Context;

import androidx.test.InstrumentationRegistry;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.mivilin.rescuesdk.api.RescueSDK;

import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;

public abstract class AbstractSurveyTest {
    private Context context;
    private ExecutorService executor;

    @Before
    public void setUp() {
        context = InstrumentationRegistry.getTargetContext();
        // A direct executor runs submitted tasks on the calling thread, so work the session hands
        // to it finishes before the test method returns.
        executor = MoreExecutors.newDirectExecutorService();
        RescueSDK.initializeLifecycleReporter((Application) InstrumentationRegistry
                .getTargetContext().getApplicationContext());
    }

    @Test
    public void testInjectorResolvesSurvey() {
        // Passes as long as resolving LazySessionController from the injector throws nothing.
        resolveService(createInjector());
    }

    @Test
    public void testInstanceCloses() {
        // Passes as long as creating a session throws nothing.
        exerciseService(createInjector());
    }

    private void resolveService(Injector injector) {
        injector.getInstance(LazySessionController.class);
    }

    private void exerciseService(Injector injector) {
        injector.getInstance(InternalSessionFactory.class).createSession();
    }

    private Injector createInjector() {
        RescueSessionFactory factory = (RescueSessionFactory) RescueSessionFactory.newInstance();
        factory.addOverrideModule(new AbstractModule() {
            @Override
            protected void configure() {
                bind(ClipboardAccess.class).toInstance(new ClipboardAccess() {
                    @Override
                    public void setText(String text) {
                    }

                    @Override
                    public void clear() {
                    }
                });
            }
        });
        customizeFactory(factory);
        // The API key module goes through the factory's wrapModule and is then combined with the
        // context and executor into the bare module.
        Module apiKeyModule = factory.wrapModule(new ApiKeyModule("123"));
        return Guice.createInjector(factory.buildBareModule(context, executor, apiKeyModule));
    }

    protected void customizeFactory(RescueSessionFactory factory) {
    }
}
