package com.mivilin.rescuesdk.internal;

/**
 * In MediaEventPublisher, each call becomes one outgoing packet.
 */
public interface MediaEventListener {

    void setResolution(int width, int height);

    void pauseVideo();

    void resumeVideo();

    void freezeMediaStream();

    void unfreezeMediaStream();

    /** Enable audio stream */
    void startAudio();

    /** Disable audio stream */
    void stopAudio();

    /** Enable video stream */
    void startVideo();

    /** Disable video stream */
    void stopVideo();

    void stopRendering();

    void startRendering();
}
