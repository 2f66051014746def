package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * Indicates audio streaming can be used.
 */
public class AudioStreamingAvailableEvent extends AudioStreamingAvailabilityStateEvent {
}
