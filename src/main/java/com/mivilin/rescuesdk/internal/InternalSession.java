/*
 * Extends the public Session with internal access: setting the session state, an internal event
 * bus separate from the public one, the session details, and the active channel, guest session and
 * traffic objects.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * Internal session interface exposing the collaborating objects of the session.
 */
public interface InternalSession extends Session {

    public void setState(SessionState state);
    
    public EventDispatcher getInternalEventBus();

    public SessionDetails getSessionInfo();
    
    public void setSessionInfo(SessionDetails sessionInfo);
    
    FrameStorage getActiveChannel();

    GuestSession getActiveSession();

    TrafficSnapshot getNetwork();

    TrafficAggregator getContentTypes();
    
    @Override
    EventDispatcher getEventBus();

}
