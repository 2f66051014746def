package com.mivilin.rescuesdk.internal;

/**
 * Pixel layout of the frames a ScreenCapturer delivers.
 */
public enum FrameFormat {
    /** 4 bytes a pixel: R, G, B, A. */
    RGBA32_LOWENDIAN
}
