package com.mivilin.rescuesdk.internal;

/**
 * Told by the ActivityObserver whether the app is in the foreground or in the background.
 */
public interface ActionCallback {

    void onForeground();

    void onBackground();
}
