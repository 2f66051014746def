package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Module;

/**
 * Provides the Guice modules for streaming the whole device screen.
 */
public class DeviceScreenStreamingModule implements ExtensionModule {

    /**
     * The bare injector gets BareDeviceScreenStreamingModule; the connected injector gets a new
     * ConnectedDeviceScreenStreamingModule.
     */
    @Override
    public Module bareModule() {
        return new BareDeviceScreenStreamingModule();
    }

    @Override
    public Module connectedModule() {

        return new ConnectedDeviceScreenStreamingModule();
    }
}
