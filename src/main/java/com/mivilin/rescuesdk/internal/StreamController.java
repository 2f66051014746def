/*
 * Keeps at most one heartbeat scheduler running: each stream start stops the previous scheduler,
 * then creates and starts a new one from the event's parameters and the session.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

/**
 * Starts a heartbeat scheduler when a stream starts and stops it when the connection drops.
 */
class StreamController {

    private HeartbeatScheduler streamThread;

    private RescueSession streamFactory;

    public StreamController(RescueSession streamFactory) {
        this.streamFactory = streamFactory;
    }

    @Subscribe
    public void onStreamStart(final StreamStartEvent event) {
        StreamParams params = event.getParams();
        if (streamThread != null) {
            streamThread.stop();
        }
        streamThread = new HeartbeatScheduler(params, streamFactory);
        streamThread.start();
    }

    @Subscribe
    public void onStreamStop(final ConnectionDropEvent event) {
        // The field still holds the stopped scheduler afterwards, so a later drop calls stop on it
        // again.
        if (streamThread != null) {
            streamThread.stop();
        }
    }
}
