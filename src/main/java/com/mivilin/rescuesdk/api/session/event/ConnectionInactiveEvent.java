package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Indicates the session's connection has been inactive.
 */
public class ConnectionInactiveEvent extends Event {
}
