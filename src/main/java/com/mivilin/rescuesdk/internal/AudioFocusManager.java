/*
 * Shares one audio focus request among any number of focus listeners. The first addListener call
 * while focus is neither held nor pending asks the AudioRouter. A refusal schedules retryRunnable,
 * which moves onto the executor and asks again while requestPending stays set. On a grant, every
 * registered listener gets onFocusGained and the router is told. removeListener clears the pending
 * flag and, if focus is held, abandons it and reports the loss to the listeners still registered.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioFocusManager implements FocusListener, FocusRequester {

    private static final long DEFAULT_RETRY_DELAY_MS = 2000;
    private final AudioRouter audioRouter;
    private Executor executor;
    private ScheduledExecutorService scheduler;
    private boolean requestPending;
    private List<FocusListener> listeners = new ArrayList<>();
    private boolean focused;
    /**
     * Runs on the scheduler thread but hands the check to the executor, so the retry decision is
     * made on the executor rather than on the timer thread.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            executor.execute(this::retryIfPending);
        }

        private void retryIfPending() {
            if (requestPending) {
                requestFocus();
            }
        }
    };
    private final long retryDelayMs;

    AudioFocusManager(AudioRouter audioRouter, Executor executor, ScheduledExecutorService scheduler, long retryDelayMs) {
        this.audioRouter = audioRouter;
        this.executor = executor;
        this.scheduler = scheduler;
        this.retryDelayMs = retryDelayMs;
    }

    @Inject
    AudioFocusManager(AudioRouter audioRouter, @SessionBinding Executor executor, ScheduledExecutorService scheduler) {
        this(audioRouter, executor, scheduler, DEFAULT_RETRY_DELAY_MS);
    }

    @Override
    public void addListener(FocusListener listener) {
        listeners.add(listener);
        // A listener added while focus is already held is only appended to the list; it receives
        // no onFocusGained call from here.
        if (!focused && !requestPending) {
            requestPending = true;
            requestFocus();
        }
    }

    private void requestFocus() {
        boolean granted = audioRouter.requestAudioFocus(this);
        if (granted) {
            focused = true;
            onFocusGained();
        } else {
            // With the default delay, a refused request is retried every 2000 ms until it is
            // granted or removeListener clears requestPending.
            scheduler.schedule(retryRunnable, retryDelayMs, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void removeListener(FocusListener listener) {
        requestPending = false;
        // The listener is removed before onFocusLost runs, so it is not told about the loss that
        // its own removal caused.
        listeners.remove(listener);
        if (!focused) {
            return;
        }
        if (audioRouter.abandonAudioFocus(this)) {
            focused = false;
            onFocusLost();
            audioRouter.notifyFocusReleased();
        }
    }

    @Override
    public void onFocusGained() {
        for (FocusListener listener : listeners) {
            listener.onFocusGained();
        }
        audioRouter.notifyFocusGranted();
    }

    @Override
    public void onFocusLost() {
        for (FocusListener listener : listeners) {
            listener.onFocusLost();
        }
    }

}
