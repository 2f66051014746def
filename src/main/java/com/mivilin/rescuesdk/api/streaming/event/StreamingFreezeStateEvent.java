package com.mivilin.rescuesdk.api.streaming.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the frozen and unfrozen streaming events.
 */
public class StreamingFreezeStateEvent extends Event {
}
