package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that the API key and the package name belong to different companies.
 */
public class ApiKeyAndPackageNameNotFromTheSameCompanyEvent extends WebsiteErrorEvent {

    public ApiKeyAndPackageNameNotFromTheSameCompanyEvent(Session session) {
        super(session);
    }
}
