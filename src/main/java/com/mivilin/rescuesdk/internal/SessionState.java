package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

/**
 * One session phase; StatefulSession forwards commands to it.
 */
public interface SessionState {

    void start(SessionConfigInternal config);

    void setSessionInfo(SessionDetails info);

    /**
     * Null means no work on entry; otherwise StatefulSession runs it on its executor.
     */
    Runnable getEntryTask();

    void disconnect();
}
