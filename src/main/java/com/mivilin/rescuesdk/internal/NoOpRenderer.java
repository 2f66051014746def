/*
 * Renderer that draws nothing: each frame only clears colour and depth, the viewport follows the
 * surface size, and mask calls are ignored.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLES10;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NoOpRenderer implements BlurRenderer {
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void setBlurMask(float[] rect) {

    }

    @Override
    public void clearBlurMask() {

    }
}
