package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.TypeAliases;
import com.mivilin.rescuesdk.internal.ext.AppScreenStreamingModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Instructs a certain session to enable display streaming.
 */
@Requires(AppScreenStreamingModule.class)
@TypeAliases("com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension")
@Deprecated
public interface DisplayStreamingExtension extends Extension {
}
