package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * Indicates the recording has been unmuted.
 */
public class RecordingUnmutedEvent extends RecordingMuteStateEvent {
}
