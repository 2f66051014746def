package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;

/**
 * Indicates the camera streaming has been paused.
 */
public class CameraStreamingPausedEvent extends StreamingPausedEvent {
}
