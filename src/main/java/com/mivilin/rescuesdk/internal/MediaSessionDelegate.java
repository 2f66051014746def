/*
 * Forwards every MediaSession method declared here unchanged to a wrapped session. Arguments and
 * return values pass through untouched, so a subclass can override only the calls it needs to
 * intercept and inherit plain forwarding for the rest.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.AudioOptions;
import com.mivilin.mediaclientlibjava.IEndpointMessageListener;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.IVideoFrameListener;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.mediaclientlibjava.Network;
import com.mivilin.mediaclientlibjava.TrafficReport;
import com.mivilin.mediaclientlibjava.UserExperienceEventType;

public abstract class MediaSessionDelegate implements MediaSession{

    /**
     * Each forwarding method reads this field at call time, so a subclass that replaces it
     * redirects all later calls.
     */
    protected MediaSession delegate;

    /**
     * No null check is made here; a null delegate only fails with a NullPointerException at the
     * first forwarded call.
     */
    public MediaSessionDelegate(MediaSession delegate) {
        this.delegate = delegate;
    }

    @Override
    public void connect() {
        this.delegate.connect();
    }

    @Override
    public void disconnect() {
        this.delegate.disconnect();
    }

    @Override
    public void release() {
        this.delegate.release();
    }

    @Override
    public void setNetwork(Network network) {
        this.delegate.setNetwork(network);
    }

    @Override
    public void setRemoteVideoFrameListener(IVideoFrameListener videoFrameListener) {
        this.delegate.setRemoteVideoFrameListener(videoFrameListener);
    }

    @Override
    public void setMediaSessionListener(IMediaSessionListener mediaSessionListener) {
        this.delegate.setMediaSessionListener(mediaSessionListener);
    }

    @Override
    public void startLocalStreamSending(boolean b, boolean b1) {
        // Both flags are passed in the same order they arrive; their meaning is whatever the
        // wrapped MediaSession gives them.
        this.delegate.startLocalStreamSending(b, b1);
    }

    @Override
    public void stopLocalStreamSending(boolean b, boolean b1) {
        this.delegate.stopLocalStreamSending(b, b1);
    }

    @Override
    public boolean subscribeUXEvent(UserExperienceEventType userExperienceEventType, double v) {
        // The threshold and the result are passed through, so a failed subscription shows up here
        // as the wrapped session's false.
        return this.delegate.subscribeUXEvent(userExperienceEventType, v);
    }

    @Override
    public void unsubscribeUXEvent(UserExperienceEventType userExperienceEventType) {
        this.delegate.unsubscribeUXEvent(userExperienceEventType);
    }

    @Override
    public TrafficReport getTrafficReport() {
        // The wrapped session's report is returned as is; MediaTrafficTracker handles a null
        // result here by reporting zero bytes.
        return this.delegate.getTrafficReport();
    }

    @Override
    public boolean startPlayout() {
        return this.delegate.startPlayout();
    }

    @Override
    public boolean stopPlayout() {
        return this.delegate.stopPlayout();
    }

    @Override
    public void sendEndpointMessage(String s) {
        this.delegate.sendEndpointMessage(s);
    }

    @Override
    public void setStreamSendingFps(byte b) {
        // The rate is a byte, so callers must narrow it; RescueSessionController does so when it
        // derives the rate from a capture format.
        this.delegate.setStreamSendingFps(b);
    }

    @Override
    public void setEndpointMessageListener(IEndpointMessageListener iEndpointMessageListener) {
        this.delegate.setEndpointMessageListener(iEndpointMessageListener);
    }

    /**
     * The interval-setting methods below all forward the raw int, with units left to the wrapped
     * session.
     */
    @Override
    public void setUxReportInterval(int i) {
        this.delegate.setUxReportInterval(i);
    }

    @Override
    public void setStatisticsReportInterval(int i) {
        this.delegate.setStatisticsReportInterval(i);
    }

    @Override
    public void setTrafficReportInterval(int i) {
        this.delegate.setTrafficReportInterval(i);
    }

    @Override
    public void playTestSound() {
        this.delegate.playTestSound();
    }

    @Override
    public void setAudioOptions(AudioOptions audioOptions) {
        this.delegate.setAudioOptions(audioOptions);
    }

    @Override
    public void setCallQualityReportInterval(int i) {
        this.delegate.setCallQualityReportInterval(i);
    }

    @Override
    public void setVideoCaptureListener(IVideoCaptureListener iVideoCaptureListener) {
        // RescueSessionController passes its FrameRelay here, and passes null on destroy to detach
        // it.
        this.delegate.setVideoCaptureListener(iVideoCaptureListener);
    }
}
