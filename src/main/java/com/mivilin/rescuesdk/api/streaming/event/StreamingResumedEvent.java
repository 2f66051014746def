package com.mivilin.rescuesdk.api.streaming.event;

/**
 * Indicates a stream has been resumed.
 */
public class StreamingResumedEvent extends StreamingPauseStateEvent {
}
