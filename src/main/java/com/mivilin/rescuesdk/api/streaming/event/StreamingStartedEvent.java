package com.mivilin.rescuesdk.api.streaming.event;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;

/**
 * Indicates a stream to the technician has started.
 */
public class StreamingStartedEvent extends StreamingStateEvent {
    private final StreamingClient streamingClient;

    public StreamingStartedEvent(StreamingClient streamingClient) {
        this.streamingClient = streamingClient;
    }

    /**
     * @return the client that pauses, resumes and stops the stream
     */
    public StreamingClient getStreamingClient() {
        return streamingClient;
    }
}
