package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;

/**
 * Indicates the display streaming on the session has been stopped.
 */
public class DisplayStreamingStoppedEvent extends StreamingStoppedEvent {
}
