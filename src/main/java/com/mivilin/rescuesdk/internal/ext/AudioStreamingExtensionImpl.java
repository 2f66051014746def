/*
 * Forwards mute and unmute requests to the session controller held in the injected pool through
 * runIfAvailable. startOptions returns one shared static flag.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.ext.AudioStreamingExtension;
import com.mivilin.rescuesdk.internal.Chainable;
import com.mivilin.rescuesdk.internal.ChainableFlag;
import com.mivilin.rescuesdk.internal.ObjectPool;
import com.mivilin.rescuesdk.internal.SessionController;

public class AudioStreamingExtensionImpl implements AudioStreamingExtension {
    /**
     * Static, so every instance returns this same flag object from startOptions.
     */
    public static final ChainableFlag AUDIO_STREAM_OPTIONS = new ChainableFlag();
    private ObjectPool<SessionController> mediaSessionMediatorHolder;

    @Inject
    public AudioStreamingExtensionImpl(ObjectPool<SessionController> mediaSessionMediatorHolder) {
        this.mediaSessionMediatorHolder = mediaSessionMediatorHolder;
    }

    @Override
    public void muteRecording() {
        mediaSessionMediatorHolder.runIfAvailable(SessionController::muteRecording);
    }

    @Override
    public void unmuteRecording() {
        mediaSessionMediatorHolder.runIfAvailable(SessionController::unmuteRecording);
    }

    public Chainable startOptions() {
        return AUDIO_STREAM_OPTIONS;
    }
}
