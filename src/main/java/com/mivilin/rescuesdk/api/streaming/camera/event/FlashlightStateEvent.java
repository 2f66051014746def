package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the flashlight on and off events.
 */
public class FlashlightStateEvent extends Event {
}
