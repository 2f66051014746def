/*
 * Passes each callback straight to the delegate without recording anything, so there is never any
 * state to hand on.
 */
package com.mivilin.rescuesdk.internal;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ForwardingRenderer implements ChainedRenderer {
	private BlurRenderer delegate;

	public ForwardingRenderer(BlurRenderer delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		delegate.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		delegate.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		delegate.onDrawFrame(gl);
	}

	/**
	 * Empty because no calls are stored: a renderer given here receives no surface or mask state.
	 */
	@Override
	public void replayTo(BlurRenderer renderer) {

	}

	@Override
	public void setBlurMask(float[] mask) {
		delegate.setBlurMask(mask);
	}

	@Override
	public void clearBlurMask() {
		delegate.clearBlurMask();
	}
}
