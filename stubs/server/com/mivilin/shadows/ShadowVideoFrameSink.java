// Part of the stand-in for the native media libraries (libMediaClientLib, libmediaclientlibjava:
// vendor binaries that can't be had): the session's video sink takes each captured frame to the
// Java session (MediaSessionBackend) behind the sink's address.
package com.mivilin.shadows;

import com.mivilin.mediaclientlibjava.VideoFrameSink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import org.webrtc_lmi.VideoFrame;

@Implements(value = VideoFrameSink.class, isInAndroidSdk = false)
public class ShadowVideoFrameSink {
    @RealObject
    private VideoFrameSink realSink;

    @Implementation
    protected void nativeOnFrame(VideoFrame frame) {
        long reference = ReflectionHelpers.getField(realSink, "nativeSinkPointer");
        NativeHandles.get(reference, MediaSessionBackend.class).onFrame(frame);
    }
}
