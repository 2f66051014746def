package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.ext.AudioStreamingModule;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Instructs the session to enable audio streaming.
 */
@Requires({AudioStreamingModule.class, CameraStreamingModule.class})
public interface AudioStreamingExtension extends Extension {

    /**
     * Mute microphone.
     */
    void muteRecording();

    /**
     * Un-mute microphone.
     */
    void unmuteRecording();
}
