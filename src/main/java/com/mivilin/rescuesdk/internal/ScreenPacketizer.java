package com.mivilin.rescuesdk.internal;

/**
 * Turns captured screens into screen info, frame buffer and delta packets.
 */
public interface ScreenPacketizer {

    /**
     * Captures a screen; returns whether it changed since the last one.
     */
    boolean captureScreen(ScreenCapturer screenCapturer);

    /**
     * Sends the packets of the last captured screen.
     */
    void packetize(MessageSender screenInfoSender, MessageSender frameSender);

    /**
     * Makes the next packetize send the whole screen again.
     */
    void refresh();

    void setQuality(QualityLevel quality);

    void destroy();
}
