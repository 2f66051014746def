/*
 * A GL surface renderer that can also be given a blur mask rectangle, or have it cleared.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLSurfaceView;

public interface BlurRenderer extends GLSurfaceView.Renderer {
    void clearBlurMask();

    void setBlurMask(float[] rect);
}
