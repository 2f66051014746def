/*
 * Drives reconnection against a deadline. startReconnect announces reconnecting, starts scheduler
 * rounds every 5 seconds and arms a 5-minute timeout. If the timeout fires while rounds are still
 * scheduled, they are cancelled and ReconnectingFailedEvent is dispatched; stopTimeout, called
 * after a successful connect, disarms the timeout.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ReconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingFailedEvent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ReconnectorImpl implements Reconnector {

    private static final long RECONNECT_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);

    private static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    private final ScheduledExecutorService scheduler;

    private final Session session;

    private final EventDispatcher dispatcher;

    private final ReconnectScheduler reconnectScheduler;

    private ScheduledFuture<?> timeoutFuture;

    public ReconnectorImpl( Session session, ScheduledExecutorService scheduler, ReconnectScheduler reconnectScheduler, EventDispatcher dispatcher) {
        this.session = session;
        this.scheduler = scheduler;
        this.reconnectScheduler = reconnectScheduler;
        this.dispatcher = dispatcher;
    }

    @Override
    public void startReconnect() {

        dispatcher.dispatch(new ReconnectingEvent(this.session));

        // The delay counts from the end of each round, so five minutes allow at most about 60
        // rounds, and fewer when rounds take time.
        this.reconnectScheduler.start(RECONNECT_INTERVAL_MS);

        timeoutFuture = scheduler.schedule( new TimeoutTask(), TIMEOUT_MS, TimeUnit.MILLISECONDS);

    }

    public class TimeoutTask implements Runnable {
        protected TimeoutTask() {
        }

        @Override
        public void run() {
            // cancel() returns true only while rounds are still scheduled; once onDone has
            // cancelled them it returns false, and no failure is reported.
            if (reconnectScheduler.cancel() == true) {
                dispatcher.dispatch(new ReconnectingFailedEvent(session));
            }
        }
    }

    @Override
    public void stopTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }
    }

    @Override
    public void cancel() {
        this.reconnectScheduler.cancel();
    }

}
