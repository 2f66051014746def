package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Module;
import com.google.inject.util.Modules;

/**
 * Streams the app's own screen: nothing in the bare injector, ConnectedAppScreenStreamingModule in
 * the connected one.
 */
public class AppScreenStreamingModule implements ExtensionModule {
    @Override
    public Module bareModule() {
        return Modules.EMPTY_MODULE;
    }

    @Override
    public Module connectedModule() {
        return new ConnectedAppScreenStreamingModule();
    }
}
