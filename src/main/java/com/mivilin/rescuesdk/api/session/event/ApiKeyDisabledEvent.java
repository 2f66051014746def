package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the API key is disabled.
 */
public class ApiKeyDisabledEvent extends WebsiteErrorEvent {

    public ApiKeyDisabledEvent(Session session) {
        super(session);
    }
}
