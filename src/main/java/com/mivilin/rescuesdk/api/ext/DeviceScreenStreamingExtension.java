package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.TypeAliases;
import com.mivilin.rescuesdk.internal.ext.DeviceScreenStreamingModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Instructs the session to enable screen streaming of the device.
 */
@Requires(DeviceScreenStreamingModule.class)
@TypeAliases({
        "com.mivilin.rescuesdk.api.ext.DisplayStreamingExtension",
        "com.mivilin.rescuesdk.api.ext.AppScreenStreamingExtension"
})
public interface DeviceScreenStreamingExtension extends Extension {
}
