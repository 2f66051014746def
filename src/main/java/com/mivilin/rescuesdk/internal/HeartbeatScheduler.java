/*
 * Sends a TrafficStats message, built from the session's current TrafficSnapshot, to a
 * StreamParams sink on a fixed-rate schedule. start() schedules the first run with no delay and
 * then one run every intervalMillis. stop() shuts the executor down, so the same scheduler cannot
 * be started again afterwards.
 */
package com.mivilin.rescuesdk.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Periodically posts the current traffic stats of the session.
 */
public class HeartbeatScheduler {
    private static final int DEFAULT_INTERVAL_MS = 5 * 1000; // report every 5 seconds
    private final StreamParams sink;
    private final RescueSession source;
    private final int intervalMillis;
    private final ScheduledExecutorService scheduler;

    public HeartbeatScheduler(StreamParams sink, RescueSession source, int intervalMillis, ScheduledExecutorService scheduler) {
        this.sink = sink;
        this.source = source;
        this.intervalMillis = intervalMillis;
        this.scheduler = scheduler;
    }

    public HeartbeatScheduler(StreamParams sink, RescueSession source) {
        // The two-argument form creates its own single-thread executor and reports every 5000 ms.
        this(sink, source, DEFAULT_INTERVAL_MS, Executors.newSingleThreadScheduledExecutor());
    }

    public void start() {
        scheduler.scheduleAtFixedRate(new HeartbeatTask(), 0, intervalMillis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        scheduler.shutdown();
    }

    class HeartbeatTask implements Runnable {
        private HeartbeatTask() {
        }

        @Override
        public void run() {
            sendHeartbeat();
        }

        private void sendHeartbeat() {
            // getChannel() is called on every run, so each message reflects the snapshot at that
            // moment.
            TrafficStats msg = new TrafficStats(source.getChannel());
            sink.sendMessage(msg);
        }
    }
}
