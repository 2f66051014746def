package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the pin code is invalid.
 */
public class InvalidPinCodeEvent extends WebsiteErrorEvent {

    public InvalidPinCodeEvent(Session session) {
        super(session);
    }
}
