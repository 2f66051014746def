/*
 * Adapts a string callback to a message receiver by passing each received string on unchanged.
 */
package com.mivilin.rescuesdk.internal;

public class MessageForwarder implements StringCallback {

    private MessageReceiver messageSink;

    public MessageForwarder(MessageReceiver messageSink) {
        this.messageSink = messageSink;
    }

    @Override
    public void onString(String message) {
        messageSink.onMessage(message);
    }
}
