/*
 * Detects a dead link by ping and pong. Each timer run checks whether onPong was called since the
 * last ping; if it was, the task pings again, and otherwise it calls onTimeout and cancels itself.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Timer;
import java.util.TimerTask;

public class KeepAliveTask extends TimerTask {

    private final long intervalMs;

    private final KeepAliveCallback callback;

    private boolean pongReceived;

    public KeepAliveTask(long intervalMs, KeepAliveCallback callback) {
        super();
        this.intervalMs = intervalMs;
        this.callback = callback;
    }

    public interface KeepAliveCallback {

        void onTimeout();
        void sendPing();

    }

    public void start() {
        Timer timer = new Timer();
        // The first check comes one interval from now while ping() below fires at once, so a pong
        // has a full interval to arrive.
        timer.scheduleAtFixedRate(this, this.intervalMs, this.intervalMs);
        ping();
    }

    @Override
    public synchronized void run() {

        if (pongReceived) {
            ping();
        } else {
            callback.onTimeout();
            cancel();
        }

    }

    private synchronized void ping() {
        pongReceived = false;
        callback.sendPing();
    }

    public synchronized void onPong() {
        pongReceived = true;
    }

}
