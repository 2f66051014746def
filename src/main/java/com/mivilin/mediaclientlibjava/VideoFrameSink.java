package com.mivilin.mediaclientlibjava;

import org.webrtc_lmi.VideoFrame;

public class VideoFrameSink implements IVideoFrameSink {

    // Read by the native side to locate the sink.
    private long nativeSinkPointer;

    /**
     * Private, so Java callers outside this class cannot create sinks.
     */
    private VideoFrameSink(long nativeSinkPointer) {
        this.nativeSinkPointer = nativeSinkPointer;
    }

    /**
     * Every frame goes to native code, and none is handled in Java.
     */
    @Override
    public void OnFrame(VideoFrame frame) {
        nativeOnFrame(frame);
    }

    private native void nativeOnFrame(VideoFrame frame);
}
