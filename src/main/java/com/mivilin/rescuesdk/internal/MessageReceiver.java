/*
 * Callback contract that receives each incoming message as a string.
 */
package com.mivilin.rescuesdk.internal;

public interface MessageReceiver {

    void onMessage(String message);
}
