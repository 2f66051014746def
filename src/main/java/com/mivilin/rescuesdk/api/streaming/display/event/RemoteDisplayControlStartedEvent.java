package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStartedEvent;

/**
 * Indicates the remote display control on the session has been started.
 */
public class RemoteDisplayControlStartedEvent extends StreamingStartedEvent {

    /**
     * The client goes to StreamingStartedEvent unchanged; the paused, resumed and stopped events
     * take no constructor argument.
     */
    public RemoteDisplayControlStartedEvent(StreamingClient streamingClient) {
        super(streamingClient);
    }
}
