package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.TypeAliases;
import com.mivilin.rescuesdk.internal.ext.AppScreenStreamingModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Instructs a certain session to enable streaming of the app's display
 * to the technician's viewer.
 */
@Requires(AppScreenStreamingModule.class)
@TypeAliases("com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension")
public interface AppScreenStreamingExtension extends Extension {
}
