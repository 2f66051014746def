package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.Technician;

/**
 * Indicates a technician has joined the session.
 */
public class ConnectedEvent extends ConnectionStateEvent {
    private final Technician technician;

    public ConnectedEvent(Technician technician, Session session) {
        super(session);
        this.technician = technician;
    }

    public Technician getTechnician() {
        return technician;
    }
}
