/*
 * Notified by the protocol channel after each message goes out.
 */
package com.mivilin.rescuesdk.internal;

public interface MessageSentListener {
    void afterMessageSent();
}
