/*
 * Exposes a media session to Java by forwarding every call to a private native method, always with
 * the handle from getReference() as the first argument. The class keeps no state of its own, so
 * all session state, any order the calls need and all listener bookkeeping live behind that
 * handle. Listener, network and options objects are passed as Java objects, not as handles, so the
 * native side receives the objects themselves. Boolean and TrafficReport results come straight
 * from the native call and are returned unchanged.
 */
package com.mivilin.mediaclientlibjava;

/**
 * Final, and its constructor is protected, so only code in this package can create instances; the
 * handle itself is stored and returned by ABaseReferenceHolder.
 */
final class MediaSessionImpl extends ABaseReferenceHolder implements MediaSession {


    /**
     * The long received here is the one every method below reads back through getReference(); no
     * check is made on it, so a zero value is forwarded as is.
     */
    protected MediaSessionImpl(long pReference) {
        super(pReference);
    }

    @Override
    public void connect() {
        nativeConnect(getReference());
    }

    @Override
    public void disconnect() {
        nativeDisconnect(getReference());
    }

    @Override
    public void release() {
        // Only forwards the release request; the handle held by the superclass is not changed
        // here, so later calls still pass the same value.
        nativeRelease(getReference());
    }

    @Override
    public void setNetwork(Network mediaNetwork) {
        // The Network object is handed over as a Java reference rather than being converted to a
        // handle, unlike the session itself.
        nativeSetNetwork(getReference(), mediaNetwork);
    }

    @Override
    public void setRemoteVideoFrameListener(IVideoFrameListener listener) {
        nativeSetRemoteVideoFrameListener(getReference(), listener);
    }

    @Override
    public void setMediaSessionListener(IMediaSessionListener listener) {
        nativeSetMediaSessionListener(getReference(), listener);
    }

    @Override
    public void startLocalStreamSending(boolean startAudioSending, boolean startVideoSending) {
        // The two flags are forwarded separately, so audio and video sending can be started
        // independently, for example (true, false) for audio only.
        nativeStartLocalStreamSending(getReference(), startAudioSending, startVideoSending);
    }

    @Override
    public void stopLocalStreamSending(boolean stopAudioSending, boolean stopVideoSending) {
        // Mirrors startLocalStreamSending: each flag selects one media kind to stop.
        nativeStopLocalStreamSending(getReference(), stopAudioSending, stopVideoSending);
    }

    @Override
    public boolean startPlayout() {
        // The boolean is whatever the native call reports; no exception is raised on a false
        // result, so callers must check it.
        return nativeStartPlayout(getReference());
    }

    @Override
    public boolean stopPlayout() {
        return nativeStopPlayout(getReference());
    }

    @Override
    public void setAudioOptions(AudioOptions options) {
        nativeSetAudioOptions(getReference(), options);
    }

    @Override
    public boolean subscribeUXEvent(UserExperienceEventType type, double value) {
        // The threshold value travels with the event type in one call; the native boolean result
        // is returned as is.
        return nativeSubscribeUXEvent(getReference(), type, value);
    }

    @Override
    public void unsubscribeUXEvent(UserExperienceEventType type) {
        nativeUnsubscribeUXEvent(getReference(), type);
    }

    @Override
    public TrafficReport getTrafficReport() {
        // The returned report object is built by the native method, not by this class.
        return nativeGetTrafficReport(getReference());
    }

    @Override
    public void setTrafficReportInterval(int intervalMs) {
        // Intervals are plain ints in milliseconds; zero and negative values are not rejected on
        // the Java side.
        nativeSetTrafficReportInterval(getReference(), intervalMs);
    }

    @Override
    public void setStatisticsReportInterval(int intervalMs) {
        nativeSetStatisticsReportInterval(getReference(), intervalMs);
    }

    @Override
    public void setUxReportInterval(int intervalMs) {
        nativeSetUxReportInterval(getReference(), intervalMs);
    }

    @Override
    public void setCallQualityReportInterval(int intervalMs) {
        nativeSetCallQualityReportInterval(getReference(), intervalMs);
    }

    @Override
    public void playTestSound() {
        nativePlayTestSound(getReference());
    }

    @Override
    public void setEndpointMessageListener(IEndpointMessageListener listener) {
        nativeSetEndpointMessageListener(getReference(), listener);
    }

    @Override
    public void setVideoCaptureListener(IVideoCaptureListener listener) {
        nativeSetVideoCaptureListener(getReference(), listener);
    }

    @Override
    public void sendEndpointMessage(String message) {
        nativeSendEndpointMessage(getReference(), message);
    }

    @Override
    public void setStreamSendingFps(byte maxFrameRate) {
        // Java bytes are signed, so only frame rates from -128 to 127 can be expressed; for
        // example, 30 passes unchanged.
        nativeSetStreamSendingFps(getReference(), maxFrameRate);
    }

    /**
     * Every native method takes the session handle first, followed by the arguments of the
     * matching public method in the same order.
     */
    private native void nativeConnect(long reference);

    private native void nativeDisconnect(long reference);

    private native void nativeRelease(long reference);

    private native void nativeSetNetwork(long reference, Network mediaNetwork);

    private native void nativeSetRemoteVideoFrameListener(long reference, IVideoFrameListener listener);

    private native void nativeSetMediaSessionListener(long reference, IMediaSessionListener listener);

    private native void nativeStartLocalStreamSending(long reference, boolean startAudioSending, boolean startVideoSending);

    private native void nativeStopLocalStreamSending(long reference, boolean stopAudioSending, boolean stopVideoSending);

    private native boolean nativeStartPlayout(long reference);

    private native boolean nativeStopPlayout(long reference);

    private native void nativeSetAudioOptions(long reference, AudioOptions options);

    private native boolean nativeSubscribeUXEvent(long reference, UserExperienceEventType type, double value);

    private native void nativeUnsubscribeUXEvent(long reference, UserExperienceEventType type);

    private native TrafficReport nativeGetTrafficReport(long reference);

    private native void nativeSetTrafficReportInterval(long reference, int intervalMs);

    private native void nativeSetStatisticsReportInterval(long reference, int intervalMs);

    private native void nativeSetUxReportInterval(long reference, int intervalMs);

    private native void nativeSetCallQualityReportInterval(long reference, int value);

    private native void nativePlayTestSound(long reference);

    private native void nativeSetEndpointMessageListener(long reference, IEndpointMessageListener eventSubscription);
    
    private native void nativeSetVideoCaptureListener(long reference, IVideoCaptureListener eventSubscription);

    private native void nativeSendEndpointMessage(long reference, String message);

    private native void nativeSetStreamSendingFps(long reference, byte maxFrameRate);

}
