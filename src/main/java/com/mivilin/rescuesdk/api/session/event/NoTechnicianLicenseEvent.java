package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that no technician license is available.
 */
public class NoTechnicianLicenseEvent extends WebsiteErrorEvent {

    public NoTechnicianLicenseEvent(Session session) {
        super(session);
    }
}
