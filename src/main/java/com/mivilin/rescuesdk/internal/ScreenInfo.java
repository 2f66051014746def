/*
 * Holds screen width, height, rotation and colour depth, with package-private setters so only this
 * package fills it; also maps compass direction names to rotation indices.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

/**
 * Holds information about the current screen.
 */
public class ScreenInfo {

    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;
    /**
     * Returned by parseDirection for names it does not know.
     */
    public static final int ROTATION_UNKNOWN = 99;

    /**
     * Index order matches ROTATION_0 to ROTATION_270, so east gives 1, equal to ROTATION_90.
     */
    public final static String[] DIRECTION_NAMES = {"north", "east", "south", "west"};

    private int width;
    private int height;
    private int orientation;
    private int depth;

    public int getHeight() {
        return height;
    }

    void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    void setWidth(int width) {
        this.width = width;
    }

    public int getOrientation() {
        return orientation;
    }

    void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getDepth() {
        return depth;
    }

    void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isLandscape() {
        // A square screen counts as portrait.
        return width > height;
    }

    /**
     * Parses direction names.
     * 
     * @param dirStr direction string
     * @return integer constant
     */
    public static int parseDirection(String dirStr) {
        for (int dirId = 0; dirId < DIRECTION_NAMES.length; ++dirId) {
            // Lower-cases with Locale.US so names match whatever the device language, for example
            // WEST gives 3; a null string throws NullPointerException.
            if (dirStr.toLowerCase(Locale.US).contentEquals(DIRECTION_NAMES[dirId]))
                return dirId;
        }
        return ROTATION_UNKNOWN;
    }
}
