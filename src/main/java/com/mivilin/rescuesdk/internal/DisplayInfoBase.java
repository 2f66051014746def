/*
 * Builds a ScreenInfo snapshot from a WindowManager's default display; subclasses supply width and
 * height, while this base fills in colour depth and rotation. Each getScreenInfo call queries the
 * display again and returns a new object.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.PixelFormat;
import android.view.WindowManager;

public abstract class DisplayInfoBase implements ScreenInfoProvider {

    protected final WindowManager display;

    public DisplayInfoBase(WindowManager display) {
        this.display = display;
    }

    @Override
    public ScreenInfo getScreenInfo() {
        ScreenInfo result = new ScreenInfo();
        result.setWidth(readWidth());
        result.setHeight(readHeight());
        result.setDepth(readPixelDepth());
        result.setOrientation(readRotation());
        return result;
    }

    private int readPixelDepth() {
        // Maps pixel format to bits per pixel: 24 for RGB_888, 16 for the 16-bit formats, 8 for
        // RGB_332, and 32 for any other format, including RGBA_8888 and unknown values.
        switch (display.getDefaultDisplay().getPixelFormat()){
            case PixelFormat.RGB_888:
                return 24;
            case PixelFormat.RGB_565:
            case PixelFormat.RGBA_5551:
            case PixelFormat.RGBA_4444:
                return 16;
            case PixelFormat.RGB_332:
                return 8;
            default:
                return 32;
        }
    }

    private int readRotation() {
        // Returns the Surface rotation constant, 0 to 3, which lines up with ScreenInfo's
        // ROTATION_ constants.
        return display.getDefaultDisplay().getRotation();
    }

    protected abstract int readWidth();

    protected abstract int readHeight();

}
