/*
 * In the implementation shown, create() starts capture, startSession connects, stop disconnects
 * but keeps the capturer, and destroy releases everything and must come last.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

/**
 * Controls a media session together with the local camera capture that feeds it.
 */
public interface SessionController {

    void startSession(MediaMessageSink networkSender, MediaEventListener uiListener, Set<RemoteOption> streamOptions);

    void setListener(StringCallback sessionListener);

    void resume();

    void unfreeze();

    void flashOn();

    void flashOff();

    void muteRecording();

    void unmuteRecording();

    void stopRendering();

    void freeze();

    void dispatchMessage(BlurController blurController);

    void create();

    void onMediaMessage(String message);

    void sendEndpointMessage(String message);

    void destroy();

    void stop();

    void pause();

    /**
     * This restarts the stream display that a MediaSessionConnectedEvent stops.
     */
    void resetStreams();
}
