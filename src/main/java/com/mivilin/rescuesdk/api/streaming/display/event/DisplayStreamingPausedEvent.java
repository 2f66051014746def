package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;

/**
 * Indicates the display streaming on the session has been paused.
 */
public class DisplayStreamingPausedEvent extends StreamingPausedEvent {
}
