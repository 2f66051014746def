package com.mivilin.rescuesdk.internal;

/**
 * Dispatched when the session stream has started; carries the channel to send messages on.
 */
public class StreamStartEvent extends SdkEvent {
    private final StreamParams params;

    public StreamStartEvent(StreamParams params) {
        this.params = params;
    }

    public StreamParams getParams() {
        return params;
    }
}
