package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;

/**
 * Indicates the remote display control on the session has been paused.
 */
public class RemoteDisplayControlPausedEvent extends StreamingPausedEvent {
}
