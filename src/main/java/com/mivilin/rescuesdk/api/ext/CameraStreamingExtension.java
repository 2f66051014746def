package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.TypeAliases;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Instructs a certain session to enable video/camera streaming.
 *
 * <p>{@link CameraStreamView} helps to render the incoming video stream.</p>
 */
@Requires(CameraStreamingModule.class)
@TypeAliases({
        "com.mivilin.rescuesdk.api.ext.DisplayStreamingExtension",
        "com.mivilin.rescuesdk.api.ext.AppScreenStreamingExtension",
        "com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension"
})
public interface CameraStreamingExtension extends Extension {

    /**
     * Starts up rendering the incoming video stream into the given view.
     *
     * @param vsv Destination of the video stream
     */
    void startRendering(CameraStreamView vsv);

    /**
     * Stops rendering the incoming video stream.
     */
    void stopRendering();

    /**
     * Switch on flash light
     */
    void flashOn();

    /**
     * Switch off flash light
     */
    void flashOff();
}
