package com.mivilin.rescuesdk.internal;

/**
 * Captures the screen until it changed, then packetizes it: screen info straight to the channel,
 * frames through the gated sender.
 */
public class TransmissionEncoder {
    /** Wait between two captures that found no change. */
    static final long IDLE_MILLIS = 50;

    private final ScreenPacketizer packetizer;
    private final ScreenCapturer capturer;
    private final MessageSender infoSender;
    private final MessageSender frameSender;
    private final Sleeper sleeper;
    private volatile boolean stopped;

    public TransmissionEncoder(ScreenPacketizer packetizer, ScreenCapturer capturer, MessageSender infoSender,
                               MessageSender frameSender, Sleeper sleeper) {
        this.packetizer = packetizer;
        this.capturer = capturer;
        this.infoSender = infoSender;
        this.frameSender = frameSender;
        this.sleeper = sleeper;
    }

    /**
     * Sends the next changed screen; returns false when the sender stopped first.
     */
    public boolean encode() {
        while (!stopped) {
            if (packetizer.captureScreen(capturer)) {
                packetizer.packetize(infoSender, frameSender);
                return true;
            }
            sleeper.sleep(IDLE_MILLIS);
        }
        return false;
    }

    /** Ends a capture that waits for a change. */
    public void stop() {
        stopped = true;
    }

    public void refresh() {
        packetizer.refresh();
    }

    public void destroy() {
        packetizer.destroy();
    }
}
