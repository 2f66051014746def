package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStartedEvent;

/**
 * Indicates the display streaming on the session has been started.
 */
public class DisplayStreamingStartedEvent extends StreamingStartedEvent {

    public DisplayStreamingStartedEvent(StreamingClient streamingClient) {
        super(streamingClient);
    }
}
