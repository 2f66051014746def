package com.mivilin.rescuesdk.api.streaming.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the paused and resumed streaming events.
 */
public class StreamingPauseStateEvent extends Event {
}
