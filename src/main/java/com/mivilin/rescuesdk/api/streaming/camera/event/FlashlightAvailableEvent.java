package com.mivilin.rescuesdk.api.streaming.camera.event;

/**
 * Indicates the flashlight of the streaming camera can be used.
 */
public class FlashlightAvailableEvent extends FlashlightAvailabilityStateEvent {
}
