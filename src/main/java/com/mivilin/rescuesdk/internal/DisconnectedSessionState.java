/*
 * Final session state. start and setSessionInfo throw IllegalStateException with
 * DISCONNECTED_ERROR_MESSAGE, disconnect does nothing and there is no entry task, so a session in
 * this state rejects being started again.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

public class DisconnectedSessionState implements SessionState {

    public static final String DISCONNECTED_ERROR_MESSAGE = "Can not perform this operation on this session instance (DisconnectedState)";

    @Override
    public void start(SessionConfigInternal sessionConfig) {
        throw new IllegalStateException(DISCONNECTED_ERROR_MESSAGE);
    }

    @Override
    public void setSessionInfo(SessionDetails info) {
        throw new IllegalStateException(DISCONNECTED_ERROR_MESSAGE);
    }

    @Override
    public void disconnect() {
        // it's already disconnected
    }

    @Override
    public Runnable getEntryTask() {
        return null;
    }
}
