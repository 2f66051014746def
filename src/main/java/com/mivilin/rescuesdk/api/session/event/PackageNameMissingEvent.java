package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session website answered that no package name was given.
 */
public class PackageNameMissingEvent extends WebsiteErrorEvent {

    public PackageNameMissingEvent(Session session) {
        super(session);
    }
}
