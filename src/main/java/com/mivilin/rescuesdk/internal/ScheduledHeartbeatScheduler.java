/*
 * Runs a heartbeat as a chain of one-shot tasks on a scheduled executor. Each tick calls the
 * listener and schedules the next run one interval later. restart cancels the pending run and
 * starts a fresh interval.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class ScheduledHeartbeatScheduler implements HeartbeatTimer {
    private final ScheduledExecutorService executor;
    private HeartbeatListener listener;
    /**
     * Starts as a null object, so cancel can be called before the first schedule.
     */
    private ScheduledFuture<?> future = NullObjectFactory.createProxy(ScheduledFuture.class);
    private Runnable task = () -> tick();

    @Inject
    public ScheduledHeartbeatScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void start(HeartbeatListener listener) {
        this.listener = listener;
        scheduleNext();
    }

    @Override
    public void stop() {
        future.cancel(false);
        // Shutting down the executor ends the chain for good. A later start or restart schedules
        // nothing.
        executor.shutdown();
    }

    @Override
    public void restart() {
        future.cancel(false);
        scheduleNext();
    }

    private synchronized void scheduleNext() {
        future.cancel(false);
        if (!executor.isShutdown()) {
            future = executor.schedule(task, interval, ScheduledHeartbeatScheduler.intervalUnit);
        }
    }

    private void tick() {
        if (!executor.isShutdown()) {
            listener.onTick();
            scheduleNext();
        }
    }
}
