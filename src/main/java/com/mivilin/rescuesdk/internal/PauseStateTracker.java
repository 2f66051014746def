/*
 * Follows whether streaming is paused through the same pause and resume events. Unlike
 * PauseEventFilter, it does not register itself with a dispatcher.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;

public class PauseStateTracker {

    private boolean paused;

    @Subscribe
    public void onStreamingPaused(StreamingPausedEvent event) {
        paused = true;
    }

    @Subscribe
    public void onStreamingResumed(StreamingResumedEvent event) {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
