package com.mivilin.rescuesdk.api.streaming.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the started and stopped streaming events; a listener added later receives the last one.
 */
public class StreamingStateEvent extends Event {
}
