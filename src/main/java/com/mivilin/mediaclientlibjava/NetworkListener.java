package com.mivilin.mediaclientlibjava;

/**
 * Receives the signalling messages that arrive for a media session.
 */
public interface NetworkListener {
    void onMediaMessage(String message);
}
