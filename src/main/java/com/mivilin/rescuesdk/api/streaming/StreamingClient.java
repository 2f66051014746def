package com.mivilin.rescuesdk.api.streaming;

/**
 * Controls a running stream to the technician; carried by the streaming started events.
 */
public interface StreamingClient {

    void stop();

    void pause();

    void resume();
}
