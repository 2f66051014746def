package com.mivilin.rescuesdk.internal;

import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Runs the transmission loop on its own executor from the first negotiated options until stopped.
 */
public class TransmissionStreamSender implements ScreenStreamer {
    private final ExecutorService executor;
    private final TransmissionController controller;
    private final ScreenCapturer capturer;
    private volatile boolean active;

    public TransmissionStreamSender(ExecutorService executor, TransmissionController controller, ScreenCapturer capturer) {
        this.executor = executor;
        this.controller = controller;
        this.capturer = capturer;
    }

    @Override
    public void setStopAction(final Runnable stopAction) {
        capturer.setStopListener(stopAction::run);
    }

    @Override
    public synchronized void applyOptions(Set<RemoteOption> options) {
        if (!active) {
            active = true;
            executor.execute(controller::run);
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public synchronized void stop() {
        active = false;
        controller.stop();
        capturer.destroy();
        executor.shutdown();
    }

    @Override
    public void pause() {
        controller.pause();
    }

    @Override
    public void resume() {
        controller.resume();
    }

    @Override
    public boolean handles(ParsedPacket packet) {
        return false;
    }
}
