/*
 * Guice module whose configure method adds no bindings.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;

public class BareDeviceScreenStreamingModule extends AbstractModule {
    @Override
    protected void configure() {
    }
}
