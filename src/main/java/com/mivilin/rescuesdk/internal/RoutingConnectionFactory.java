/*
 * Chooses the state for a session once its details arrive, by whether a websocket URL is present.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class RoutingConnectionFactory implements SessionStateFactory {

    final TaskFactory taskFactory;
    final SessionStateFactory defaultFactory;

    @Inject
    public RoutingConnectionFactory(final TaskFactory taskFactory, 
                                    final ConnectionFactory defaultFactory) {
        this.taskFactory = taskFactory;
        this.defaultFactory = defaultFactory;
    }

    @Override
    public SessionState create(StatefulSession session, SessionDetails rescueSession) {

        // A null or an empty URL both fall back to ConnectionFactory, which builds a
        // ConnectableSession; any other value goes to the TaskFactory.
        String websocketUrl = rescueSession.getWebsocketUrl();
        if (websocketUrl != null && !websocketUrl.isEmpty()) {
            return taskFactory.create(session, rescueSession);
        }

        return defaultFactory.create(session, rescueSession);

    }

}
