/*
 * Connecting event created without a session; the super constructor receives null.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;

public class SessionConnectingEvent extends ConnectingEvent {
    public SessionConnectingEvent() {
        super(null);
    }
}
