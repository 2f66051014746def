/*
 * Filters focus callbacks before passing them to a delegate. A gain goes through only when focus
 * is not already held, and a loss only when focus is held and the checker reports a call. reset
 * forgets the held flag, so the next gain is delivered again.
 */
package com.mivilin.rescuesdk.internal;

public class FocusCallbackDebouncer implements FocusListener {

    private boolean focusHeld;
    private final FocusListener delegate;
    private CallStateChecker callStateChecker;

    public FocusCallbackDebouncer(CallStateChecker callStateChecker, FocusListener delegate) {
        this.callStateChecker = callStateChecker;
        this.delegate = delegate;
    }

    @Override
    public void onFocusLost() {
        // A loss outside a call is dropped and focusHeld stays true, so a later gain is swallowed
        // too.
        if (!focusHeld || !callStateChecker.isInCall()) {
            return;
        }
        focusHeld = false;
        delegate.onFocusLost();
    }

    @Override
    public void onFocusGained() {
        if (focusHeld) {
            return;
        }
        focusHeld = true;
        delegate.onFocusGained();
    }

    public void reset() {
        focusHeld = false;
    }

}
