/*
 * Forwards each video frame to an optional listener and an optional sink, either of which can be
 * swapped at any time. All three methods are synchronized, so a frame is never delivered while a
 * target is being replaced.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.IVideoFrameListener;
import com.mivilin.mediaclientlibjava.IVideoFrameSink;

import org.webrtc_lmi.VideoFrame;

public class FrameRelay implements IVideoCaptureListener, IVideoFrameSink {
    private IVideoFrameSink frameSink;
    private IVideoFrameListener frameListener;

    public FrameRelay() {
    }

    public synchronized void setFrameListener(IVideoFrameListener frameListener) {
        this.frameListener = frameListener;
    }

    @Override
    public synchronized void OnFrame(VideoFrame videoFrame) {
        if (frameListener != null) {
            // The listener receives the frame with the fixed identifier string "-1" and is called
            // before the sink.
            frameListener.OnFrame(videoFrame, "-1");
        }
        if (frameSink != null) {
            frameSink.OnFrame(videoFrame);
        }
    }

    @Override
    public synchronized void onVideoFrameSinkChange(IVideoFrameSink iVideoFrameSink) {
        frameSink = iVideoFrameSink;
    }
}
