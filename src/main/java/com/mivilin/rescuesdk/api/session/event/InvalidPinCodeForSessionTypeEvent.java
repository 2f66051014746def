package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the pin code is not for this type of session.
 */
public class InvalidPinCodeForSessionTypeEvent extends WebsiteErrorEvent {

    public InvalidPinCodeForSessionTypeEvent(Session session) {
        super(session);
    }
}
