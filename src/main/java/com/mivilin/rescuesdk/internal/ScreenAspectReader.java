/*
 * Reports the default display's long side divided by its short side, so the ratio is at least 1 in
 * either orientation.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.google.inject.Inject;

public class ScreenAspectReader implements ScreenAspectSource {
    private final WindowManager windowManager;

    @Inject
    public ScreenAspectReader(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public float getAspectRatio() {
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getSize(size);
        // For example, a 1080 by 2340 display gives 2340/1080, about 2.17.
        return (float) Math.max(size.x, size.y) / Math.min(size.x, size.y);
    }
}
