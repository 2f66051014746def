package com.mivilin.rescuesdk.internal;

/**
 * A part of a streaming session that streams to the technician.
 */
public interface SessionComponent extends ScreenStreamer {

    /**
     * Handed to a component so it can tell the session that it ended by itself.
     */
    interface Context {
        void onStopped();
    }
}
