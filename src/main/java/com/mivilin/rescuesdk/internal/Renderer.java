package com.mivilin.rescuesdk.internal;

/**
 * A camera preview renderer that the DecoratorBuilder of the camera module can wrap.
 */
public interface Renderer extends BlurRenderer {
}
