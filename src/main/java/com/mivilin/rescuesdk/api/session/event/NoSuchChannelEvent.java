package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the channel does not exist.
 */
public class NoSuchChannelEvent extends WebsiteErrorEvent {

    public NoSuchChannelEvent(Session session) {
        super(session);
    }
}
