package com.mivilin.rescuesdk.api.streaming.event;

/**
 * Indicates a stream has been paused.
 */
public class StreamingPausedEvent extends StreamingPauseStateEvent {
}
