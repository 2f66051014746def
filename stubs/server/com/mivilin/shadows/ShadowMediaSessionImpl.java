// Part of the stand-in for the native media libraries (libMediaClientLib, libmediaclientlibjava:
// vendor binaries that can't be had): MediaSessionImpl's natives, forwarded to the Java session
// (MediaSessionBackend) behind the session's address. Natives left out here are no-ops (Robolectric's
// default for a shadowed class), e.g. the report intervals: the Java session reports on demand.
package com.mivilin.shadows;

import com.mivilin.mediaclientlibjava.IEndpointMessageListener;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.TrafficReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mivilin.mediaclientlibjava.MediaSessionImpl", isInAndroidSdk = false)
public class ShadowMediaSessionImpl {

    private static MediaSessionBackend session(long reference) {
        return NativeHandles.get(reference, MediaSessionBackend.class);
    }

    @Implementation
    protected void nativeConnect(long reference) {
        session(reference).connect();
    }

    @Implementation
    protected void nativeDisconnect(long reference) {
        session(reference).disconnect();
    }

    @Implementation
    protected void nativeRelease(long reference) {
        session(reference).release();
    }

    @Implementation
    protected void nativeSetMediaSessionListener(long reference, IMediaSessionListener listener) {
        session(reference).setMediaSessionListener(listener);
    }

    @Implementation
    protected void nativeSetEndpointMessageListener(long reference, IEndpointMessageListener listener) {
        session(reference).setEndpointMessageListener(listener);
    }

    @Implementation
    protected void nativeSetVideoCaptureListener(long reference, IVideoCaptureListener listener) {
        session(reference).setVideoCaptureListener(listener);
    }

    @Implementation
    protected void nativeStartLocalStreamSending(long reference, boolean audio, boolean video) {
        session(reference).startLocalStreamSending(audio, video);
    }

    @Implementation
    protected void nativeStopLocalStreamSending(long reference, boolean audio, boolean video) {
        session(reference).stopLocalStreamSending(audio, video);
    }

    @Implementation
    protected boolean nativeStartPlayout(long reference) {
        return session(reference).startPlayout();
    }

    @Implementation
    protected boolean nativeStopPlayout(long reference) {
        return session(reference).stopPlayout();
    }

    @Implementation
    protected void nativeSetStreamSendingFps(long reference, byte maxFrameRate) {
        session(reference).setStreamSendingFps(maxFrameRate);
    }

    @Implementation
    protected TrafficReport nativeGetTrafficReport(long reference) {
        long[] traffic = session(reference).traffic();
        return ShadowMediaClientLibSwigJNI.newTrafficReport(traffic[0], traffic[1]);
    }

    @Implementation
    protected void nativeSendEndpointMessage(long reference, String message) {
        session(reference).sendEndpointMessage(message);
    }
}
