package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * Indicates the recording has been muted.
 */
public class RecordingMutedEvent extends RecordingMuteStateEvent {
}
