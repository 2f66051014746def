package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingFreezeStateEvent;

/**
 * Indicates the camera stream has been frozen.
 */
public class CameraStreamingFrozenEvent extends StreamingFreezeStateEvent {
}
