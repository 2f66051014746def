package com.mivilin.rescuesdk.internal;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The sending loop: each time the gate lets a frame through, the encoder sends the next changed
 * screen; while paused nothing is sent.
 */
public class TransmissionController {
    private final ReleaseGate gate;
    private final TransmissionEncoder encoder;
    private final ReentrantLock lock;
    private final Condition resumed;
    private boolean paused;
    private boolean refreshPending;
    private volatile boolean stopped;

    public TransmissionController(ReleaseGate gate, TransmissionEncoder encoder, ReentrantLock lock) {
        this.gate = gate;
        this.encoder = encoder;
        this.lock = lock;
        this.resumed = lock.newCondition();
    }

    /**
     * Runs until stopped or until the capture ends.
     */
    public void run() {
        try {
            while (!stopped) {
                gate.awaitRelease();
                boolean send;
                boolean refresh;
                lock.lock();
                try {
                    while (paused && !stopped) {
                        resumed.await();
                    }
                    send = !stopped;
                    refresh = refreshPending;
                    refreshPending = false;
                } finally {
                    lock.unlock();
                }
                // The refresh runs here, on the sending thread, so it never meets an encode.
                if (refresh) {
                    encoder.refresh();
                }
                if (send && !encoder.encode()) {
                    return;
                }
            }
        } catch (InterruptedException e) {
            // the gate was interrupted: the technician disconnected
        } finally {
            encoder.destroy();
        }
    }

    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * After a pause the whole screen is sent again.
     */
    public void resume() {
        lock.lock();
        try {
            if (paused) {
                refreshPending = true;
            }
            paused = false;
            resumed.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void stop() {
        stopped = true;
        encoder.stop();
        gate.interrupt();
        lock.lock();
        try {
            resumed.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
