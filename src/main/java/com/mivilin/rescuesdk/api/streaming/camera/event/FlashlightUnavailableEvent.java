package com.mivilin.rescuesdk.api.streaming.camera.event;

/**
 * Indicates the streaming camera has no usable flashlight.
 */
public class FlashlightUnavailableEvent extends FlashlightAvailabilityStateEvent {
}
