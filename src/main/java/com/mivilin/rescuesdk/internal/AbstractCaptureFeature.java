/*
 * Base ScreenCapturer whose isActive reports false unless a subclass overrides it.
 */
package com.mivilin.rescuesdk.internal;

public abstract class AbstractCaptureFeature implements ScreenCapturer {

    @Override
    public boolean isActive() {
        return false;
    }
}
