/*
 * An event whose accept and decline methods forward directly to the callback given at
 * construction, so a subscriber can answer a EULA decision without knowing who asked.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Event providing callback to accept or decline EULA decisions
 */
public class EulaDecisionEvent extends Event {
    public interface Callback {
        void onAccept();
        void onDecline();
    }

    Callback callback;

    public EulaDecisionEvent(Callback callback) {
        this.callback = callback;
    }

    public void accept() {
        callback.onAccept();
    }

    public void decline() {
        callback.onDecline();
    }

    public Callback getCallback() {
        return callback;
    }
}
