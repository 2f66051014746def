/*
 * Turns each NickMessage into a TechnicianEvent carrying the parsed Technician and dispatches it.
 * The cast in handleMessage throws ClassCastException for other message types.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class TechnicianHandler implements MessageHandler {

    private final EventDispatcher dispatcher;

    @Override
    public void handleMessage(ProtocolMessage message) {
        onNick((NickMessage) message);
    }

    TechnicianHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void onNick(NickMessage message) {
        dispatcher.dispatch(new TechnicianEvent(message.getTechnician()));
    }
}
