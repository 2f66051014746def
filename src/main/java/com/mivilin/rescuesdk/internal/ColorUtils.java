package com.mivilin.rescuesdk.internal;

import rescueProtocol.Color;

/**
 * Colours of the technician's drawings.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * A missing colour is transparent.
     */
    public static int toArgb(Color color) {
        if (color == null) {
            return 0;
        }
        return android.graphics.Color.argb(color.a(), color.r(), color.g(), color.b());
    }
}
