/*
 * Adapts a frame callback to the media library's IVideoFrameListener. Each incoming frame is
 * converted to I420, and its Y, U and V planes are copied into newly allocated direct buffers.
 * These are wrapped with the source's size and strides and passed to the callback. The source is
 * released right after copying, so the buffer the callback receives uses only its own copies.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.IVideoFrameListener;

import java.nio.ByteBuffer;

import org.webrtc_lmi.JavaI420Buffer;
import org.webrtc_lmi.VideoFrame;

public class VideoFrameListeners {
	public static IVideoFrameListener adapt(FrameCallback callback) {
		return new FrameListenerAdapter(callback);
	}

	static class FrameListenerAdapter implements IVideoFrameListener {
		private FrameCallback callback;

		public FrameListenerAdapter(FrameCallback callback) {
			this.callback = callback;
		}

		@Override
		public void OnFrame(VideoFrame frame, String messageId) {
			callback.onFrame(convert(frame));
		}

		private VideoFrame.I420Buffer convert(VideoFrame frame) {
			VideoFrame.I420Buffer source = frame.getBuffer().toI420();
			JavaI420Buffer buffer;

			ByteBuffer dataY = ByteBuffer.allocateDirect(source.getDataY().capacity());
			copyBuffer(source.getDataY(), dataY);
			ByteBuffer dataU = ByteBuffer.allocateDirect(source.getDataU().capacity());
			copyBuffer(source.getDataU(), dataU);
			ByteBuffer dataV = ByteBuffer.allocateDirect(source.getDataV().capacity());
			copyBuffer(source.getDataV(), dataV);

			buffer = JavaI420Buffer.wrap(
					  source.getWidth(),
					  source.getHeight(),
					  dataY,
					  source.getStrideY(),
					  dataU,
					  source.getStrideU(),
					  dataV,
					  source.getStrideV(),
					  null
			);
			source.release();
			return buffer;
		}

		private void copyBuffer(ByteBuffer from, ByteBuffer to) {
			// Position and limit are reset to cover the whole plane, whatever earlier reads left
			// behind. The destination is then rewound so readers start at byte 0.
			from.position(0).limit(from.capacity());
			to.put(from);
			to.position(0).limit(to.capacity());
		}
	}

	public interface FrameCallback {
		void onFrame(VideoFrame.I420Buffer frameBuffer);
	}
}
