package com.mivilin.rescuesdk.internal;

/**
 * Switches the flashlight of the camera that streams.
 */
public interface FlashlightController {
    void setListener(MediaEventListener listener);

    boolean isOn();

    void flashOn();

    void flashOff();
}
