package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the API key does not exist.
 */
public class ApiKeyDoesNotExistEvent extends WebsiteErrorEvent {

    public ApiKeyDoesNotExistEvent(Session session) {
        super(session);
    }
}
