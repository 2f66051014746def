package com.mivilin.rescuesdk.api.streaming.audio.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the recording muted and unmuted events.
 */
public class RecordingMuteStateEvent extends Event {
}
