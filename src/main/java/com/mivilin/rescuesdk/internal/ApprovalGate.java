/*
 * Decides whether a session may go ahead. Non-trial sessions pass at once. For trial sessions,
 * accepts dispatches a EulaDecisionEvent that carries this object as its callback, then blocks the
 * calling thread on a ConditionVariable. The thread stays blocked until onAccept or onDecline
 * records the answer and opens the gate.
 */
package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

public class ApprovalGate implements EulaDecisionEvent.Callback, SessionFilter {

    private final EventDispatcher eventBus;

    private ConditionVariable gate = new ConditionVariable();

    private boolean accepted;

    @Inject
    public ApprovalGate(EventDispatcher eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public boolean accepts(SessionDetails info) {
        if (info.isTrial()) {
            dispatchApprovalRequest();
            // If the bus delivers the event synchronously and the answer comes back before this
            // line, the gate is already open and block returns at once.
            gate.block();
            return accepted;
        } else {
            return true;
        }
    }

    private void dispatchApprovalRequest() {
        eventBus.dispatch(new EulaDecisionEvent(this));
    }

    @Override
    public void onAccept() {
        // The flag is set before the gate opens so that the released thread reads the answer just
        // recorded.
        accepted = true;
        gate.open();
    }

    @Override
    public void onDecline() {
        accepted = false;
        eventBus.dispatch(new EmptyEvent());
        gate.open();
    }
}
