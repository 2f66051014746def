/*
 * Reports the default display's full size from getRealSize; each read asks the display again, so
 * width and height come from separate calls.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Point;
import android.view.WindowManager;

public class RealDisplaySize extends DisplayInfoBase {

    public RealDisplaySize( WindowManager display ) {
        super( display );
    }

    @Override
    protected int readWidth() {
        Point point = new Point();
        display.getDefaultDisplay().getRealSize( point );
        return point.x;
    }

    @Override
    protected int readHeight() {
        Point point = new Point();
        display.getDefaultDisplay().getRealSize( point );
        return point.y;
    }
}
