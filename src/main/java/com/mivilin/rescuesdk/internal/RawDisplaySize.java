/*
 * Reports the default display's size through getRawWidth and getRawHeight, found by reflection,
 * and falls back to getWidth and getHeight when those methods are absent, fail, or return zero or
 * less.
 */
package com.mivilin.rescuesdk.internal;

import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A wrapper for accessing raw display width and height.
 *
 */
public class RawDisplaySize extends DisplayInfoBase {

    static Method rawWidthMethod;
    static Method rawHeightMethod;

    public RawDisplaySize( WindowManager display ) {
        super( display );
    }

    static {
        // Runs once when the class loads; a missing method is swallowed, and any field not yet
        // assigned stays null, which sends reads to the fallback.
        try {
            rawWidthMethod = Display.class.getMethod("getRawWidth");
            rawHeightMethod = Display.class.getMethod("getRawHeight");
        }catch( NoSuchMethodException e) {
        }
    }

    @Override
    protected int readWidth() {
        Display disp = display.getDefaultDisplay();
        if(rawHeightMethod != null) {
            try {
                int width = (Integer) rawWidthMethod.invoke(disp);
                // A result of zero or less counts as unusable and falls through to
                // disp.getWidth().
                if( width > 0 )
                    return width;
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            }
        }
        return disp.getWidth();
    }

    @Override
    protected int readHeight() {
        Display disp = display.getDefaultDisplay();
        if( rawHeightMethod != null ) {
            try {
                int height = (Integer) rawHeightMethod.invoke(disp);
                if( height > 0 )
                    return height;
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            }
        }
        return disp.getHeight();
    }
}
