package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the pin code has expired.
 */
public class ExpiredPinCodeEvent extends WebsiteErrorEvent {

    public ExpiredPinCodeEvent(Session session) {
        super(session);
    }
}
