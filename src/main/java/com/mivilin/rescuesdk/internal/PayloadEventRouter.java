/*
 * Adapts incoming protocol payloads to RescueEventListener calls, with each overridden visit
 * method forwarding one payload kind to the matching listener method. Only the picked-up case
 * passes the payload object on; the others signal just the event. Payload kinds not overridden
 * here are left to Payload.Visitor's own methods.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.ClientConnectAccepted;
import rescueProtocol.ClientConnectRejected;
import rescueProtocol.ClientReconnectAccepted;
import rescueProtocol.ClientReconnectRejected;
import rescueProtocol.Ended;
import rescueProtocol.Payload;
import rescueProtocol.PickedUp;
import rescueProtocol.PutOnTechnicalHold;
import rescueProtocol.TakeOffTechnicalHold;

public class PayloadEventRouter extends Payload.Visitor {
    final RescueEventListener listener;

    public PayloadEventRouter(RescueEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void visitPickedUp(PickedUp pickedUp) {
        // Passed whole so the listener can read the payload's fields.
        listener.onPickedUp(pickedUp);
    }

    @Override
    public void visitEnded(Ended ended) {
        listener.onEnded();
    }

    @Override
    public void visitClientConnectAccepted(ClientConnectAccepted accepted) {
        listener.onClientConnectAccepted();
    }

    @Override
    public void visitClientConnectRejected(ClientConnectRejected rejected) {
        listener.onClientConnectRejected();
    }

    @Override
    public void visitClientReconnectAccepted(ClientReconnectAccepted accepted) {
        listener.onClientReconnectAccepted();
    }

    @Override
    public void visitClientReconnectRejected(ClientReconnectRejected rejected) {
        listener.onClientReconnectRejected();
    }

    @Override
    public void visitPutOnTechnicalHold(PutOnTechnicalHold hold) {
        listener.onPutOnTechnicalHold();
    }

    @Override
    public void visitTakeOffTechnicalHold(TakeOffTechnicalHold hold) {
        listener.onTakeOffTechnicalHold();
    }
}
