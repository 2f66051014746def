package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that this SDK version is not supported.
 */
public class UnsupportedVersionEvent extends WebsiteErrorEvent {

    public UnsupportedVersionEvent(Session session) {
        super(session);
    }
}
