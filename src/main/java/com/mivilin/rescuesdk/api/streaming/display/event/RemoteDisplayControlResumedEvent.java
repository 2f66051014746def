package com.mivilin.rescuesdk.api.streaming.display.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;

/**
 * Indicates the remote display control on the session has been resumed.
 */
public class RemoteDisplayControlResumedEvent extends StreamingResumedEvent {
}
