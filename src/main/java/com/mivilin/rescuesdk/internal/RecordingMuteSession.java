/*
 * Media session wrapper that turns the upkeep part of local sending into a two-state mute switch
 * and guards playout against repeated calls. An upkeep start or stop is forwarded only when it
 * changes recordingUnmuted, and then publishes RecordingUnmutedEvent or RecordingMutedEvent. The
 * recording part is forwarded on every call. Playout start and stop reach the wrapped session only
 * when they would change playoutActive.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingMutedEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingUnmutedEvent;

public class RecordingMuteSession extends MediaSessionDelegate {

    private final EventDispatcher eventDispatcher;
    private boolean recordingUnmuted;
    private boolean playoutActive;

    public RecordingMuteSession(MediaSession session, EventDispatcher eventDispatcher) {
        super(session);
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void startLocalStreamSending(boolean upkeep, boolean recording) {
        // Example: start(true, false) while already unmuted forwards nothing and sends no event;
        // start(true, true) in that case forwards only (false, true).
        if (!recordingUnmuted && upkeep) {
            super.startLocalStreamSending(true, recording);
            recordingUnmuted = true;
            eventDispatcher.dispatch(new RecordingUnmutedEvent());
        } else if (recording) {
            super.startLocalStreamSending(false, true);
        }
    }

    @Override
    public void stopLocalStreamSending(boolean upkeep, boolean recording) {
        if (recordingUnmuted && upkeep) {
            super.stopLocalStreamSending(true, recording);
            recordingUnmuted = false;
            eventDispatcher.dispatch(new RecordingMutedEvent());
        } else if (recording) {
            super.stopLocalStreamSending(false, true);
        }
    }

    @Override
    public boolean startPlayout() {
        boolean started = false;
        if (!playoutActive) {
            started = super.startPlayout();
            // A failed start leaves playoutActive false, so the next call tries again.
            playoutActive = started;
        }
        return started;
    }

    @Override
    public boolean stopPlayout() {
        boolean stopped = false;
        if (playoutActive) {
            stopped = super.stopPlayout();
            // A failed stop leaves playoutActive true, so a later stop is retried.
            playoutActive = !stopped;
        }
        return stopped;
    }

}
