package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Indicates the camera could not be started.
 */
public class CameraUnableToStartEvent extends Event {
}
