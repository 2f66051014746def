package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that no API key was given.
 */
public class ApiKeyMissingEvent extends WebsiteErrorEvent {

    public ApiKeyMissingEvent(Session session) {
        super(session);
    }
}
