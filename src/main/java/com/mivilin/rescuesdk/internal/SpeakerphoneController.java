/*
 * Turns the speakerphone on while playout runs and off when it stops, skipping the switch when a
 * wired headset is plugged in. It subscribes to router speakerphone callbacks only between
 * playback start and stop. Each of those callbacks is passed straight back to setSpeakerphoneOn
 * without the headset check.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class SpeakerphoneController implements SpeakerphoneListener, PlaybackListener {
    AudioRouter audioRouter;

    @Inject
    public SpeakerphoneController(AudioRouter audioRouter) {
        this.audioRouter = audioRouter;
    }

    @Override
    public void onPlaybackStarted() {
        audioRouter.addSpeakerphoneListener(this);
        if (!audioRouter.isWiredHeadsetOn()) {
            audioRouter.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onPlaybackStopped() {
        if (!audioRouter.isWiredHeadsetOn()) {
            audioRouter.setSpeakerphoneOn(false);
        }
        audioRouter.removeSpeakerphoneListener(this);
    }

    @Override
    public void onSpeakerphoneOff() {
        audioRouter.setSpeakerphoneOn(false);
    }

    @Override
    public void onSpeakerphoneOn() {
        audioRouter.setSpeakerphoneOn(true);
    }
}
