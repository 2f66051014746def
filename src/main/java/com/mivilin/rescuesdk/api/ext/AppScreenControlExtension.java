package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.TypeAliases;
import com.mivilin.rescuesdk.internal.ext.AppScreenControlModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Instructs a certain session to enable remote control of the app's screen.
 */
@Requires(AppScreenControlModule.class)
@TypeAliases("com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension")
public interface AppScreenControlExtension extends Extension {
}
