/*
 * Debounces technician typing. Each typing message dispatches TechnicianTypingEvent, cancels any
 * pending stop, and schedules a new stop for three seconds later, so TechnicianTypingStoppedEvent
 * fires only after three seconds with no further typing message. Both methods are synchronized
 * because pendingStop is shared between the caller's thread and the scheduler's thread.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Optional;
import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingEvent;
import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingStoppedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

class TypingHandler implements MessageHandler<TypingMessage> {

    private final EventDispatcher dispatcher;
    private final ScheduledExecutorService executor;
    private Optional<ScheduledFuture<?>> pendingStop = Optional.empty();


    @Override
    public void handleMessage(ProtocolMessage message) {
        onTyping((TypingMessage) message);
    }

    @Inject
    TypingHandler(EventDispatcher dispatcher, ScheduledExecutorService executor) {
        this.dispatcher = dispatcher;
        this.executor = executor;
    }

    private static void cancelFuture(ScheduledFuture<?> future) {
        // cancel(false) does not interrupt a stop task that is already running; that task waits
        // for the lock and is caught by the delay check.
        future.cancel(false);
    }

    public synchronized void onTyping(TypingMessage message) {
        pendingStop.ifPresent(TypingHandler::cancelFuture);
        dispatcher.dispatch(new TechnicianTypingEvent());
        pendingStop = Optional.of(executor.schedule(this::stopTyping, 3, TimeUnit.SECONDS));
    }

    private synchronized void stopTyping() {
        // A stale task returns here when pendingStop already points to a newer future. Example:
        // the stop scheduled for t=3 starts while onTyping at t=3 holds the lock. onTyping
        // schedules a new stop for t=6, and the stale task then sees a delay of about 3 seconds
        // and returns. The current task's own delay is at most 0, so it goes on and dispatches.
        if (pendingStop.isPresent() && pendingStop.get().getDelay(TimeUnit.NANOSECONDS) > 0) {
            return;
        }
        dispatcher.dispatch(new TechnicianTypingStoppedEvent());
        pendingStop = Optional.empty();
    }
}
