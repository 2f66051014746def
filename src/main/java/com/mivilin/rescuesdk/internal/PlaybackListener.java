/*
 * Callbacks for playout starting and stopping, used to drive speakerphone routing.
 */
package com.mivilin.rescuesdk.internal;

public interface PlaybackListener {

    void onPlaybackStarted();

    void onPlaybackStopped();

}
