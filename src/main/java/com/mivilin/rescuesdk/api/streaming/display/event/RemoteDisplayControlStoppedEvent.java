package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;

/**
 * Indicates the remote display control on the session has been stopped.
 */
public class RemoteDisplayControlStoppedEvent extends StreamingStoppedEvent {
}
