package com.mivilin.rescuesdk.internal;

/**
 * Assisted factories of the camera preview's frame handling.
 */
public final class BlurFactories {

    private BlurFactories() {
    }

    /**
     * Builds a frame handler that converts frames off the render path.
     */
    public interface Factory extends AsyncFrameHandler.HandlerFactory {
    }
}
