package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStartedEvent;

/**
 * Indicates the camera streaming has been started.
 */
public class CameraStreamingStartedEvent extends StreamingStartedEvent {

    public CameraStreamingStartedEvent(StreamingClient streamingClient) {
        super(streamingClient);
    }
}
