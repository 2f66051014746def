package com.mivilin.rescuesdk.internal;

/**
 * Freezes and unfreezes the camera stream on the technician's request.
 */
public interface VideoStreamFreezer {
    void freeze();

    void unfreeze();
}
