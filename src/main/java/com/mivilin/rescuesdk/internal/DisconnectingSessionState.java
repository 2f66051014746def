/*
 * Session state used during disconnection. start, setSessionInfo and disconnect only log a warning
 * instead of throwing, and getEntryTask returns null, so repeated calls while disconnecting cause
 * no error.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

import org.slf4j.Logger;

public class DisconnectingSessionState implements SessionState {

    /**
     * Logger named after the runtime class and obtained through ExternalLoggerFactory.
     */
    private final Logger logger
            = ExternalLoggerFactory.getLogger(getClass());

    @Override
    public void start(SessionConfigInternal sessionConfig) {
        logger.warn("This session instance is already disconnecting");
    }

    @Override
    public void setSessionInfo(SessionDetails info) {
        logger.warn("This session instance is already disconnecting");
    }

    @Override
    public void disconnect() {
        logger.warn("This session instance is already disconnecting");
    }

    @Override
    public Runnable getEntryTask() {
        return null;
    }
}
