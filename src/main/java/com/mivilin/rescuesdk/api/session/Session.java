package com.mivilin.rescuesdk.api.session;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;

/**
 * A remote-support session, created by a {@link SessionFactory}. Its events arrive on
 * {@link #getEventBus()}.
 */
public interface Session {

    /**
     * Connects the session as the configuration says (channel id, pin code, or channel name and
     * company).
     */
    void connect(SessionConfig config);

    /**
     * Ends the session.
     */
    void disconnect();

    /**
     * @return the extension of the given type used by the session, or null
     */
    <T extends Extension> T getExtension(Class<T> extensionClass);

    /**
     * @return the bus on which the session's events are dispatched
     */
    EventDispatcher getEventBus();
}
