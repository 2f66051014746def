package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the company does not exist.
 */
public class NoSuchCompanyEvent extends WebsiteErrorEvent {

    public NoSuchCompanyEvent(Session session) {
        super(session);
    }
}
