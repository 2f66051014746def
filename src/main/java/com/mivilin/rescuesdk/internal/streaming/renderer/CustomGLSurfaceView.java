/*
 * A GLSurfaceView that registers one DelegatingRenderer at construction and later swaps only that
 * renderer's delegate. Replacement renderers and blur masks are handed over through queueEvent, so
 * the delegate changes on the GL thread rather than on the caller's thread. Frames are drawn only
 * when requested, and every size change refreshes the ScaleController exposed through getScaler.
 */
package com.mivilin.rescuesdk.internal.streaming.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.mivilin.rescuesdk.internal.BlurRenderer;
import com.mivilin.rescuesdk.internal.DelegatingRenderer;
import com.mivilin.rescuesdk.internal.NoOpRenderer;
import com.mivilin.rescuesdk.internal.ScaleController;
import com.mivilin.rescuesdk.internal.ScalerHolder;

/**
 * {@link GLSurfaceView} implementation whose renderer can be replaced on the GL thread.
 */
public class CustomGLSurfaceView extends GLSurfaceView implements ScalerHolder {

    /**
     * Starts with a NoOpRenderer delegate so the GL thread has something to call before any
     * BlurRenderer is supplied.
     */
    private DelegatingRenderer renderer = new DelegatingRenderer(new NoOpRenderer());
    private ScaleController sizeHelper = ScaleController.of(this);

    public CustomGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // GLSurfaceView requires the client version to be set before setRenderer, so this line
        // must stay ahead of the next one.
        setEGLContextClientVersion(2);
        // The superclass method is called directly because the override below only accepts
        // BlurRenderer instances and queues a delegate swap; GLSurfaceView accepts setRenderer
        // once, so every later change goes through the delegate.
        super.setRenderer(renderer);
        setPreserveEGLContextOnPause(true);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private void applyBlurMask(float[] blurMask) {
        renderer.setBlurMask(blurMask);
    }

    public void setBlurMask(final float[] blurMask) {
        // The array reference is captured rather than copied, so writes to it before the queued
        // event runs on the GL thread are what gets applied.
        queueEvent(() -> applyBlurMask(blurMask));
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // Any other type, including null, throws at once on the calling thread and nothing is
        // queued.
        if (renderer instanceof BlurRenderer) {
            queueEvent(() -> setRendererOnGlThread(renderer));
        } else {
            throw new RuntimeException("Must set an instance of " + BlurRenderer.class.getSimpleName());
        }
    }

    private void setRendererOnGlThread(Renderer renderer) {
        this.renderer.setDelegate((BlurRenderer) renderer);
    }

    public void requestFrame() {
        // This queues clearing of the blur mask on the GL thread, then requests a render so a new
        // frame is drawn.
        queueEvent(renderer::clearBlurMask);
        requestRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeHelper.refresh();
    }

    @Override
    public ScaleController getScaler() {
        return sizeHelper;
    }

    /**
     * The replacement is not refreshed here; it is refreshed at the next onSizeChanged.
     */
    void setSizeHelper(ScaleController sizeHelper) {
        this.sizeHelper = sizeHelper;
    }
}
