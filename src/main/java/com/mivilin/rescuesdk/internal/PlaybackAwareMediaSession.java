/*
 * Media session wrapper that tells a playback listener about playout changes, but only when the
 * wrapped session reports that the start or stop succeeded. The result is passed back unchanged,
 * so calls the inner session refuses never reach the listener.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;

public class PlaybackAwareMediaSession extends MediaSessionDelegate {

    private final PlaybackListener playbackListener;

    public PlaybackAwareMediaSession(MediaSession session, PlaybackListener playbackListener) {
        super(session);
        this.playbackListener = playbackListener;
    }

    @Override
    public boolean startPlayout() {
        boolean started = super.startPlayout();

        if (started) {
            playbackListener.onPlaybackStarted();
        }

        return started;
    }

    @Override
    public boolean stopPlayout() {
        boolean stopped = super.stopPlayout();

        if (stopped) {
            playbackListener.onPlaybackStopped();
        }

        return stopped;
    }

}
