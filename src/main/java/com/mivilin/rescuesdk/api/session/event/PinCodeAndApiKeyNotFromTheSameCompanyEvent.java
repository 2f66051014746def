package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the pin code and the API key belong to different companies.
 */
public class PinCodeAndApiKeyNotFromTheSameCompanyEvent extends WebsiteErrorEvent {

    public PinCodeAndApiKeyNotFromTheSameCompanyEvent(Session session) {
        super(session);
    }
}
