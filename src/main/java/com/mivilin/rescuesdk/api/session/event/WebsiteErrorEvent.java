package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Base of the errors answered by the session website.
 */
public class WebsiteErrorEvent extends ConnectionErrorEvent {

    public WebsiteErrorEvent(Session session) {
        super(session);
    }
}
