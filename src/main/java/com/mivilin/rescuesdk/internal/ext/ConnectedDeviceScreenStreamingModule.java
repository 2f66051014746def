/*
 * Binds whole-device screen streaming. DeviceAccess resolves to a singleton
 * MediaProjectionCaptureSource and ScreenCapabilities to DefaultCapabilities, and
 * ScreenStreamingModule is installed on top.
 */
package com.mivilin.rescuesdk.internal.ext;

import android.os.Build;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.mivilin.rescuesdk.internal.PermissionRequestHandler;
import com.mivilin.rescuesdk.internal.ScreenCapabilities;
import com.mivilin.rescuesdk.internal.DeviceAccess;
import com.mivilin.rescuesdk.internal.DefaultCapabilities;
import com.mivilin.rescuesdk.internal.MediaProjectionModule;
import com.mivilin.rescuesdk.internal.MediaProjectionCaptureSource;

/**
 * Enables streaming the entire device screen.
 */
public class ConnectedDeviceScreenStreamingModule extends AbstractModule {

    @Override
    protected void configure() {

        // MediaProjectionModule is installed only on Lollipop (API 21) or later, where the media
        // projection API exists; the DeviceAccess binding below is made on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            install(new MediaProjectionModule());
        }
        bind(DeviceAccess.class).to(MediaProjectionCaptureSource.class).in(Singleton.class);
        // As an eager singleton, PermissionRequestHandler is constructed when the injector is
        // built, in any stage.
        bind(PermissionRequestHandler.class).asEagerSingleton();

        bind(ScreenCapabilities.class).to(DefaultCapabilities.class);

        install(new ScreenStreamingModule());
    }
}
