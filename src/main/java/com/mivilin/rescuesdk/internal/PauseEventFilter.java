/*
 * Registers itself with the dispatcher and follows the pause state through streaming pause and
 * resume events. While paused, handles reports mouse and key packets as its own. Before any pause
 * event, and after a resume, it claims nothing.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;

public class PauseEventFilter implements ParsedPacketHandler {

    private boolean paused = false;

    public PauseEventFilter(EventDispatcher eventDispatcher) {
        // Registration happens in the constructor, after the field initialiser has already set
        // paused to false.
        eventDispatcher.add(this);
    }

    @Subscribe
    public void onStreamingPaused(StreamingPausedEvent event) {
        paused = true;
    }

    @Subscribe
    public void onStreamingResumed(StreamingResumedEvent event) {
        paused = false;
    }

    // While streaming is paused, mouse and key packets are claimed here
    @Override
    public boolean handles(ParsedPacket packet) {
        if (paused && packet instanceof MouseEventPacket) {
            return true;
        }

        if (paused && packet instanceof KeyEventPacket) {
            return true;
        }

        return false;
    }
}
