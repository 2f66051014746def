/*
 * Receiver for session events raised by the protocol layer, such as pickup, hold changes,
 * reconnect results and the session ending.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.PickedUp;

public interface RescueEventListener {
    void onPickedUp(PickedUp pickedUp);
    void onTextReceived(String sender);
    void onClientConnectRejected();
    void onClientReconnectAccepted();
    void onClientReconnectRejected();
    void onPutOnTechnicalHold();
    void onTakeOffTechnicalHold();
    void onEnded();
    void onSessionUpdated();
    void onClientConnectAccepted();
}
