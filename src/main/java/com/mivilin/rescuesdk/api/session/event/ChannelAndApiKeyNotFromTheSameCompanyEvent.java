package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the channel and the API key belong to different companies.
 */
public class ChannelAndApiKeyNotFromTheSameCompanyEvent extends WebsiteErrorEvent {

    public ChannelAndApiKeyNotFromTheSameCompanyEvent(Session session) {
        super(session);
    }
}
