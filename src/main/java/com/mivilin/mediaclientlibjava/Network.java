package com.mivilin.mediaclientlibjava;

/**
 * The signalling transport a media session is created with: the session sends its messages through
 * it and hands it the listener that receives the peer's messages.
 */
public interface Network {
    void sendMediaMessage(String message);

    void setNetworkListener(NetworkListener networkListener);
}
