package com.mivilin.rescuesdk.internal;

import java.util.Set;

/**
 * Streams to the technician once the options are negotiated; also takes the packets meant for it.
 */
public interface ScreenStreamer extends ParsedPacketHandler {

    /**
     * The action runs when the stream ends by itself (for example the capture was revoked).
     */
    void setStopAction(Runnable stopAction);

    /**
     * Starts streaming, or updates the stream, with the negotiated options.
     */
    void applyOptions(Set<RemoteOption> options);

    boolean isActive();

    void stop();

    void pause();

    void resume();
}
