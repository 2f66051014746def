/*
 * Contract for sending one text media message.
 */
package com.mivilin.rescuesdk.internal;

public interface MediaMessageSink {

    void sendMediaMessage(String message);
}
