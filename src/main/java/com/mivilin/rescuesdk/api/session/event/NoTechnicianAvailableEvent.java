package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that no technician is available.
 */
public class NoTechnicianAvailableEvent extends WebsiteErrorEvent {
    private final String noTechnicianUrl;

    public NoTechnicianAvailableEvent(Session session, String noTechnicianUrl) {
        super(session);
        this.noTechnicianUrl = noTechnicianUrl;
    }

    public String getNoTechnicianUrl() {
        return noTechnicianUrl;
    }
}
