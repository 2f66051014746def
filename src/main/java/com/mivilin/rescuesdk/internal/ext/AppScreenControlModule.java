/*
 * Supplies the two module variants for app screen control, creating a fresh module on each call.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Module;

public class AppScreenControlModule implements ExtensionModule {
    @Override
    public Module bareModule() {
        return new BareAppScreenControlModule();
    }

    @Override
    public Module connectedModule() {
        return new ConnectedAppScreenControlModule();
    }
}
