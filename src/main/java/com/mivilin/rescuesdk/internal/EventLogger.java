/*
 * A subscriber that logs the simple class name of each object delivered to it, at warn level for
 * connection errors and at info level otherwise.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectionErrorEvent;

import org.slf4j.Logger;

public class EventLogger {
    Logger logger = ExternalLoggerFactory.getLogger(getClass());

    private static final String DISPATCHED_FORMAT = "Dispatched: %s";

    @Subscribe
    public void logEvent(Object event) {
        if (event instanceof ConnectionErrorEvent) {
            logger.warn(describe(event));
        } else {
            logger.info(describe(event));
        }
    }

    private String describe(Object event) {
        // For example, a ConnectionErrorEvent is described as "Dispatched: ConnectionErrorEvent".
        return String.format(DISPATCHED_FORMAT, event.getClass().getSimpleName());
    }
}
