package com.mivilin.rescuesdk.internal;

/**
 * Makes the source of the root views that a ViewTracker follows.
 */
public interface ViewProviderSource {

    ViewListSource createViewProvider();
}
