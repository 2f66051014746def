package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;

/**
 * Indicates the display streaming on the session has been resumed.
 */
public class DisplayStreamingResumedEvent extends StreamingResumedEvent {
}
