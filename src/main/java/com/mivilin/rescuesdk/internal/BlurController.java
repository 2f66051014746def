/*
 * Pairs a blur strength setting with receiving I420 video frames through FrameCallback.
 */
package com.mivilin.rescuesdk.internal;

public interface BlurController extends VideoFrameListeners.FrameCallback {
    void setBlurStrength(float strength);

    float getBlurStrength();
}
