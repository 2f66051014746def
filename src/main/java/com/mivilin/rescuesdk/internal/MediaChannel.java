/*
 * Contract for attaching media message sinks and sending text over a media channel.
 */
package com.mivilin.rescuesdk.internal;

public interface MediaChannel {

    void addSink(MediaMessageSink sink);

    void sendText(String text);
}
