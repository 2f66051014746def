/*
 * Runs reconnect rounds on a ScheduledExecutorService. start schedules a task that asks every
 * registered Reconnectable to reconnect, first at once and then with a fixed delay, passing this
 * object as the listener. onDone stops further rounds; cancel stops them too and reports whether
 * it actually cancelled anything.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ReconnectSchedulerImpl implements ReconnectListener, ReconnectScheduler {

    private final Set<Reconnectable> reconnectables = new HashSet<Reconnectable>();

    private final ScheduledExecutorService scheduler;

    private Runnable task;

    private ScheduledFuture<?> scheduledTask;

    @Inject
    public ReconnectSchedulerImpl(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void register(Reconnectable oject) {
        reconnectables.add(oject);
    }

    @Override
    public void unregister(Reconnectable oject) {
        reconnectables.remove(oject);
    }

    @Override
    public synchronized void start(long interval) {

        // The task holds the live set rather than a copy, so later registrations are seen by the
        // following rounds.
        task = new ReconnectTask(reconnectables, this);

        scheduledTask = scheduler.scheduleWithFixedDelay(
                task,
                0,
                interval,
                TimeUnit.MILLISECONDS);

    }

    public final class ReconnectTask implements Runnable {

        private final Collection<Reconnectable> reconnectables;

        private final ReconnectListener listener;

        ReconnectTask(Collection<Reconnectable> reconnectables, ReconnectListener listener) {
            this.reconnectables = reconnectables;
            this.listener = listener;
        }

        @Override
        public void run() {
            for (Reconnectable client : reconnectables) {
                client.reconnect(listener);
            }
        }
    }


    @Override
    public synchronized void onDone() {

        // Passing false lets a round that is already running finish, whereas cancel() passes true
        // and interrupts it.
        scheduledTask.cancel(false);

    }

    @Override
    public void onError(Exception ex) {

    }

    @Override
    public boolean cancel() {
        // Returns false when start never ran or the schedule had already ended, for example
        // through onDone; ReconnectorImpl relies on this to tell a timeout from a success.
        return scheduledTask != null && scheduledTask.cancel(true);
    }

}
