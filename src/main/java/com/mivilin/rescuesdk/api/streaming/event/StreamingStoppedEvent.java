package com.mivilin.rescuesdk.api.streaming.event;

/**
 * Indicates a stream to the technician has stopped.
 */
public class StreamingStoppedEvent extends StreamingStateEvent {
}
