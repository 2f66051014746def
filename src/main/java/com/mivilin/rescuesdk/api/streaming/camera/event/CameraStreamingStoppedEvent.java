package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;

/**
 * Indicates the camera streaming has been stopped.
 */
public class CameraStreamingStoppedEvent extends StreamingStoppedEvent {
}
