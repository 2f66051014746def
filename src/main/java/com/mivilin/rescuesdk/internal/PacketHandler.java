/*
 * Per-channel packet callbacks, keyed by id(), covering connection, incoming data, events,
 * commands and outgoing writes.
 */
package com.mivilin.rescuesdk.internal;

public interface PacketHandler {
    void onConnected(RescueChannel channel);

    void onData(byte[] bytes);

    boolean onEvent(String name, Object... args);

    boolean onCommand(int... ints);

    void flush();

    boolean write(byte[] bytes);

    int id();
}
