/*
 * Supplies screen width and height from the default display's getWidth and getHeight, leaving
 * depth and rotation to DisplayInfoBase.
 */
package com.mivilin.rescuesdk.internal;

import android.view.WindowManager;

public class DefaultDisplayInfo extends DisplayInfoBase {

    public DefaultDisplayInfo(WindowManager display) {
        super(display);
    }

    @Override
    protected int readWidth() {
        return display.getDefaultDisplay().getWidth();
    }

    @Override
    protected int readHeight() {
        return display.getDefaultDisplay().getHeight();
    }

}
