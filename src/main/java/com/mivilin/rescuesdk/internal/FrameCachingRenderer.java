/*
 * Forwards frames like FrameSinkBase and remembers the latest one, so a newly set non-null target
 * is handed that frame immediately.
 */
package com.mivilin.rescuesdk.internal;

import org.webrtc_lmi.VideoFrame;

public class FrameCachingRenderer extends FrameSinkBase {
	private VideoFrame.I420Buffer lastFrame;

	@Override
	public void onFrame(VideoFrame.I420Buffer frame) {
		super.onFrame(frame);
		lastFrame = frame;
	}

	@Override
	public void setTarget(BlurController destinationRenderer) {
		super.setTarget(destinationRenderer);

		if (lastFrame != null && destinationRenderer != null) {
			destinationRenderer.onFrame(lastFrame);
		}

	}
}
