/*
 * Control surface for a display session. It is configured with a media listener and disabled
 * options, then starts, stops, pauses and toggles display, input, flash, freeze and recording
 * mute.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

public interface DisplaySessionControl extends ActionCallback {

    void configure(MediaEventListener listener, Set<RemoteOption> disabledOptions);

    void setListener(BlurTarget listener);

    void startDisplay();

    void stopDisplay();

    void startInput();

    void stopInput();

    void flashOff();

    void flashOn();

    void freeze();

    void muteRecording();

    void pause();

    void resume();

    void stop();

    void stopRendering();

    void unfreeze();

    void unmuteRecording();
}
