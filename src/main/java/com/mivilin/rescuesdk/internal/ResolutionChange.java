package com.mivilin.rescuesdk.internal;

/**
 * Tells the technician the size of the camera frames.
 */
public class ResolutionChange extends ScreenSizePacket {
    public ResolutionChange(int width, int height) {
        super(width, height);
    }
}
