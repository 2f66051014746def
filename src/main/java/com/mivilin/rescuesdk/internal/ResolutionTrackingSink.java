/*
 * Checks each frame's size before forwarding it and tells the listener when the size differs from
 * the last one seen. Setting a listener reports the current size right away, which is 0*0 until a
 * frame arrives.
 */
package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc_lmi.VideoFrame;

public class ResolutionTrackingSink extends FrameSinkBase {
	private int width;
	private int height;

	private ResolutionListener listener;
	private final Logger logger = LoggerFactory.getLogger(getClass().getName());


	@Override
	public void onFrame(VideoFrame.I420Buffer frame) {
		int newWidth = frame.getWidth();
		int newHeight = frame.getHeight();
		// The first non-empty frame always differs from the initial 0*0, so it triggers a report.
		if (newWidth != width || newHeight != height) {
			logger.info("Resolution changed: {}*{}", newWidth, newHeight);
			width = newWidth;
			height = newHeight;
			notifyResolution();
		}
		super.onFrame(frame);
	}

	private void notifyResolution() {
		if (listener != null) {
			listener.onNewResolution(width, height);
			logger.info("Resolution sent: {}*{}", width, height);
		} else {
			logger.warn("Resolution sending failed: {}*{}", width, height);
		}
	}


	public void setListener(ResolutionListener listener) {
		this.listener = listener;
		notifyResolution();
	}
}
