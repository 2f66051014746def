/*
 * Declares a single send operation that takes a BinaryPayload and returns nothing.
 */
package com.mivilin.rescuesdk.internal;

public interface MessageSender {

    void send(BinaryPayload message);
}
