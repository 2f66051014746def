package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Common base type for internal events, so they can be handled as one group.
 */
public class MediaSessionStateEvent extends Event {
}
