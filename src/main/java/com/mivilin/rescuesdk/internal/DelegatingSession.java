/*
 * Abstract wrapper that forwards each InternalSession method it defines to the wrapped session. A
 * subclass overrides only the calls it wants to change and inherits plain forwarding for the rest.
 * Getters return the wrapped session's objects directly, and setters and state changes land in the
 * wrapped session.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;

public abstract class DelegatingSession implements InternalSession {

    /**
     * Fixed at construction and readable from outside; if it is null, every forwarded call throws
     * NullPointerException.
     */
    public final InternalSession wrapped;

    public DelegatingSession(final InternalSession wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public TrafficAggregator getContentTypes() {
        return wrapped.getContentTypes();
    }

    @Override
    public TrafficSnapshot getNetwork() {
        return wrapped.getNetwork();
    }

    @Override
    public EventDispatcher getEventBus() {
        return wrapped.getEventBus();
    }

    @Override
    public EventDispatcher getInternalEventBus() {
        return wrapped.getInternalEventBus();
    }

    @Override
    public SessionDetails getSessionInfo() {
        return wrapped.getSessionInfo();
    }
    
    @Override
    public void setSessionInfo(SessionDetails sessionInfo) {
        wrapped.setSessionInfo(sessionInfo);
    }

    @Override
    public FrameStorage getActiveChannel() {
        return wrapped.getActiveChannel();
    }

    @Override
    public GuestSession getActiveSession() {
        return wrapped.getActiveSession();
    }

    @Override
    public void connect(SessionConfig config) {
        wrapped.connect(config);
    }

    @Override
    public void disconnect() {
        wrapped.disconnect();
    }

    @Override
    public <T extends Extension> T getExtension(Class<T> extensionClass) {
        return wrapped.getExtension(extensionClass);
    }

    @Override
    public void setState(SessionState state) {
        wrapped.setState(state);
    }

}
