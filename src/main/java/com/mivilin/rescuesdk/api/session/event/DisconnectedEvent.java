package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session has been disconnected.
 */
public class DisconnectedEvent extends ConnectionStateEvent {
    private final String surveyUrl;

    public DisconnectedEvent(Session session) {
        this(session, null);
    }

    public DisconnectedEvent(Session session, String surveyUrl) {
        super(session);
        this.surveyUrl = surveyUrl;
    }

    /**
     * @return the address of the survey offered after the session, or null
     */
    public String getSurveyUrl() {
        return surveyUrl;
    }
}
