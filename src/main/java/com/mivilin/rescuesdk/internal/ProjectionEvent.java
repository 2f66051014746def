package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Common base type for the screen-projection events, such as ProjectionGrantedEvent.
 */
public class ProjectionEvent extends Event {
}
