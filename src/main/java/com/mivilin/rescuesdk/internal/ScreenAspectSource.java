/*
 * Supplies the screen aspect ratio that format selection aims for.
 */
package com.mivilin.rescuesdk.internal;

public interface ScreenAspectSource {
    float getAspectRatio();
}
