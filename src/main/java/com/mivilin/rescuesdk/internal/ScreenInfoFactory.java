package com.mivilin.rescuesdk.internal;

import android.view.WindowManager;

/**
 * Lets callers get a provider suited to the platform level without naming a concrete class.
 */
public interface ScreenInfoFactory {
    /**
     * Creates new {@link ScreenInfoProvider} object that reads
     * screen info using the given display.
     * @param display {@link WindowManager} implementation
     * @return new {@link ScreenInfoProvider} object
     */
    ScreenInfoProvider create(WindowManager display);
}
