package com.mivilin.rescuesdk.api.streaming.audio.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the audio streaming availability events.
 */
public class AudioStreamingAvailabilityStateEvent extends Event {
}
