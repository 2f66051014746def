/*
 * Forwards frames and blur-strength calls to a target BlurController. A null target is replaced by
 * a NullObjectFactory proxy, so the field is never null and no forwarding method needs a null
 * check.
 */
package com.mivilin.rescuesdk.internal;

import org.webrtc_lmi.VideoFrame;

public abstract class FrameSinkBase implements BlurController {
	private BlurController target = NullObjectFactory.createProxy(BlurController.class);

	public void setTarget(BlurController destinationRenderer) {
		this.target = destinationRenderer != null ? destinationRenderer : NullObjectFactory.createProxy(BlurController.class);
	}

	@Override
	public void onFrame(VideoFrame.I420Buffer frame) {
		target.onFrame(frame);
	}

	@Override
	public void setBlurStrength(float strength) {
		target.setBlurStrength(strength);
	}

	@Override
	public float getBlurStrength() {
		return target.getBlurStrength();
	}
}
