package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingFreezeStateEvent;

/**
 * Indicates the camera stream has been unfrozen.
 */
public class CameraStreamingUnfrozenEvent extends StreamingFreezeStateEvent {
}
