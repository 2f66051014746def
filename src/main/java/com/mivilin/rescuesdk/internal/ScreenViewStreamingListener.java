/*
 * Turns streaming lifecycle callbacks into display-streaming events on the dispatcher, as the
 * view-only counterpart of RemoteControlStreamingListener. Start is logged and carries the client;
 * the other three events do not.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingStoppedEvent;

import org.slf4j.Logger;

public class ScreenViewStreamingListener implements StreamingListener {

    /**
     * Uses the runtime class name for the logger.
     */
    protected final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final EventDispatcher eventDispatcher;

    public ScreenViewStreamingListener(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void onStarted(StreamingClient client) {
        logger.info("Remote view starts.");
        // When StreamingSession calls this, the client passed in is the session itself.
        DisplayStreamingStartedEvent startEvent = new DisplayStreamingStartedEvent(client);
        eventDispatcher.dispatch(startEvent);
    }

    @Override
    public void onStopped(StreamingClient client) {
        // Holds no state, so each call dispatches a new event, even for repeated stops or a stop
        // without a start.
        eventDispatcher.dispatch(new DisplayStreamingStoppedEvent());
    }

    @Override
    public void onPaused(StreamingClient client) {
        eventDispatcher.dispatch(new DisplayStreamingPausedEvent());
    }

    @Override
    public void onResumed(StreamingClient client) {
        eventDispatcher.dispatch(new DisplayStreamingResumedEvent());
    }
}
