/*
 * Binds app screen streaming: DeviceAccess resolves to a singleton StubServiceFactory and
 * ScreenCapabilities to DefaultCapabilities. ScreenStreamingModule is then installed on top of
 * those two bindings, which are all that separates this module from the control variant.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.mivilin.rescuesdk.internal.ScreenCapabilities;
import com.mivilin.rescuesdk.internal.DeviceAccess;
import com.mivilin.rescuesdk.internal.DefaultCapabilities;
import com.mivilin.rescuesdk.internal.StubServiceFactory;

/**
 * Enables screen streaming of the application.
 */
public class ConnectedAppScreenStreamingModule extends AbstractModule {

    @Override
    protected void configure() {

        bind(DeviceAccess.class).to(StubServiceFactory.class).in(Singleton.class);
        bind(ScreenCapabilities.class).to(DefaultCapabilities.class);
        install(new ScreenStreamingModule());
    }
}
