package com.mivilin.mediaclientlibjava;

/**
 * Receives the messages the remote endpoint sends over the media session, with the sender's id.
 */
public interface IEndpointMessageListener {
    void OnEndpointMessage(String from, String data);
}
