/*
 * Keeps the technician from the latest ConnectedEvent for callers that need the name. The
 * constructor subscribes the object to the session's event bus. A ConnectedEvent stores its
 * technician under the object's lock, and a DisconnectedEvent unsubscribes the object but leaves
 * the stored technician in place.
 */
package com.mivilin.rescuesdkresources;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.Technician;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

/**
 * Provides the current technician associated with the current session
 */
class TechnicianProvider {

    private Technician technician;

    public TechnicianProvider(Session session) {
        session.getEventBus().add(this);
    }

    /**
     * Returns null until a ConnectedEvent has arrived.
     */
    public Technician getTechnician() {
        synchronized (this) {
            return technician;
        }
    }

    public void setTechnician(Technician technician) {
        synchronized (this) {
            this.technician = technician;
        }
    }

    @Subscribe
    public void onTechnicianConnected(ConnectedEvent event) {
        setTechnician(event.getTechnician());
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent event) {
        event.getSession().getEventBus().remove(this);
    }
}
