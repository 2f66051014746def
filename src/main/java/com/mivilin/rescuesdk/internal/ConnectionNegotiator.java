/*
 * Handshake contract for sending a request line and negotiating remote control options; either
 * step may fail with IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface ConnectionNegotiator {

    void sendRequest() throws IOException;

    RemoteControlOptions negotiate() throws IOException;
}
