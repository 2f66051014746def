/*
 * Carries text messages between the media library and the rest of the SDK in both directions.
 * Incoming text passed to sendText is delivered to the registered NetworkListener on the executor.
 * Outgoing media messages from the library go directly to the current MediaMessageSink. addSink
 * must have been called before sendMediaMessage, which does not check the sink.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.Network;
import com.mivilin.mediaclientlibjava.NetworkListener;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaNetwork implements Network, MediaChannel {

    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    /**
     * addSink replaces this field, so only the most recent sink receives outgoing messages.
     */
    private MediaMessageSink sender;

    private NetworkListener listener;
    private Executor executor;

    public MediaNetwork(Executor executor) {
        this.executor = executor;
    }


    @Override
    public void addSink(MediaMessageSink sender) {
        this.sender = sender;
    }

    @Override
    public void sendText(String message) {
        if (listener != null) {
            logger.trace("INetwork: OnMediaMessage: " + message);
            // The task reads the listener field when it runs, so a listener replaced in the
            // meantime receives the message.
            executor.execute(() -> notifyListener(message));
        } else {
            logger.error("INetwork: INetworkListener is null!");
        }
    }

    private void notifyListener(String message) {
        listener.onMediaMessage(message);
    }

    @Override
    public void sendMediaMessage(String message) {
        logger.trace("INetwork: SendMediaMessage: " + message);
        sender.sendMediaMessage(message);
    }

    @Override
    public void setNetworkListener(NetworkListener networkListener) {
        this.listener = networkListener;
    }
}
