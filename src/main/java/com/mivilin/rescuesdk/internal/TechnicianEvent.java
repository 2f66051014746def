/*
 * Event carrying the Technician given at construction; the field is final, so it never changes
 * afterwards.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Technician;

public class TechnicianEvent extends Event {
    private final Technician technician;

    public TechnicianEvent(Technician technician) {
        this.technician = technician;
    }

    public Technician getTechnician() {
        return technician;
    }
}
