package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the flashlight availability events.
 */
public class FlashlightAvailabilityStateEvent extends Event {
}
