package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Module;

/**
 * The Guice modules of an extension: one for the session's root injector and one for the
 * injector of each connection.
 */
public interface ExtensionModule {

    Module bareModule();

    Module connectedModule();
}
