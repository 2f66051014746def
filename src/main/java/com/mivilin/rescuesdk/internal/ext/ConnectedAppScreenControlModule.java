/*
 * Binds app screen streaming with display view and event injection both reported as available.
 * DeviceAccess resolves to a singleton DefaultServiceFactory and ScreenCapabilities to a fixed
 * instance, and ScreenStreamingModule is installed on top of these.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.mivilin.rescuesdk.internal.ScreenCapabilities;
import com.mivilin.rescuesdk.internal.DeviceAccess;
import com.mivilin.rescuesdk.internal.DefaultServiceFactory;

/**
 * Enables screen streaming with event injection.
 */
public class ConnectedAppScreenControlModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(DeviceAccess.class).to(DefaultServiceFactory.class).in(Singleton.class);
        // Both display view and event injection are always available
        bind(ScreenCapabilities.class).toInstance(new ScreenCapabilities() {
            @Override
            public boolean isDisplayViewAvailable() {
                return true;
            }

            @Override
            public boolean isEventInjectionAvailable() {
                return true;
            }
        });

        // ConnectedAppScreenStreamingModule binds DeviceAccess and ScreenCapabilities differently,
        // so only one of the two can be in an injector.
        install(new ScreenStreamingModule());

    }

}
