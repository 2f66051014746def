/*
 * Creates a ScreenStreamer that sends its output through the given MessageSender.
 */
package com.mivilin.rescuesdk.internal;

public interface ScreenCaptureFactory {

    ScreenStreamer create(MessageSender messageSender);
}
