/*
 * Turns streaming lifecycle callbacks into remote-display-control events on the dispatcher. Only
 * the start event carries the client, and only start is logged.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlPausedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlResumedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlStartedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlStoppedEvent;

import org.slf4j.Logger;

public class RemoteControlStreamingListener implements StreamingListener {

    /**
     * The logger is named from the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final EventDispatcher eventDispatcher;

    public RemoteControlStreamingListener(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void onStarted(StreamingClient client) {
        logger.info("Remote control starts.");
        // The client is put into the start event so subscribers receive it. The stop, pause and
        // resume events are created empty and ignore the client argument.
        RemoteDisplayControlStartedEvent startEvent = new RemoteDisplayControlStartedEvent(client);
        eventDispatcher.dispatch(startEvent);
    }

    @Override
    public void onStopped(StreamingClient client) {
        // No state is kept, so repeated or out-of-order calls each dispatch a new event.
        eventDispatcher.dispatch(new RemoteDisplayControlStoppedEvent());
    }

    @Override
    public void onPaused(StreamingClient client) {
        eventDispatcher.dispatch(new RemoteDisplayControlPausedEvent());
    }

    @Override
    public void onResumed(StreamingClient client) {
        eventDispatcher.dispatch(new RemoteDisplayControlResumedEvent());
    }

}
