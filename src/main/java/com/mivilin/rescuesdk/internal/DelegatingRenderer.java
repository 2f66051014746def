/*
 * Sends each renderer callback first to a ReplayingRenderer that wraps the constructor's renderer,
 * then to a second delegate once one is set. The ReplayingRenderer records the latest surface and
 * mask calls. setDelegate replays those onto the new delegate, so a delegate attached late still
 * starts with the current surface and mask state.
 */
package com.mivilin.rescuesdk.internal;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DelegatingRenderer implements BlurRenderer {

	private BlurRenderer delegate;
	private final Logger logger = LoggerFactory.getLogger(getClass().getName());
	private ChainedRenderer chain;

	public DelegatingRenderer(BlurRenderer renderer) {
		this.chain = new ReplayingRenderer(renderer);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		chain.onSurfaceCreated(gl,config);
		if (delegate != null ) {
			delegate.onSurfaceCreated(gl, config);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		chain.onSurfaceChanged(gl,width, height);
		if (delegate != null ) {
			delegate.onSurfaceChanged(gl, width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		chain.onDrawFrame(gl);
		if (delegate != null ) {
			delegate.onDrawFrame(gl);
		}
	}

	public void setDelegate(BlurRenderer renderer) {
		if (renderer == null) {
			return;
		}

		EGL10 egl = (EGL10) EGLContext.getEGL();
		// A missing EGL context is only logged at debug level, and the replay still goes ahead.
		if (egl.eglGetCurrentContext().equals(EGL10.EGL_NO_CONTEXT)) {
			logger.debug("This method must be called from the GLThread!");
		}
		// The state is replayed before the field is assigned, so the delegate has that state
		// before any later callback reaches it.
		chain.replayTo(renderer);
		this.delegate = renderer;
	}

	@Override
	public void setBlurMask(float[] mask) {
		chain.setBlurMask(mask);
		if (delegate != null) {
			delegate.setBlurMask(mask);
		}
	}

	@Override
	public void clearBlurMask() {
		chain.clearBlurMask();
		if (delegate != null) {
			delegate.clearBlurMask();
		}
	}
}
