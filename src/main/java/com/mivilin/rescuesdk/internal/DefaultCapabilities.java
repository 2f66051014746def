/*
 * Fixed capability answers: the display view is always reported as available, and event injection
 * never is.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultCapabilities implements ScreenCapabilities {

    @Override
    public boolean isDisplayViewAvailable() {
        return true;
    }

    @Override
    public boolean isEventInjectionAvailable() {
        return false;
    }

}
