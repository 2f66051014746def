package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;

/**
 * Indicates the camera streaming has been resumed.
 */
public class CameraStreamingResumedEvent extends StreamingResumedEvent {
}
