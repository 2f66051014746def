package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * Indicates audio streaming cannot be used.
 */
public class AudioStreamingUnavailableEvent extends AudioStreamingAvailabilityStateEvent {
}
