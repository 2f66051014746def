/*
 * Two-way message channel over one binary web socket. send takes the tracker's next sequence
 * number, wraps and serializes the payload, records it with the tracker, writes the bytes and then
 * notifies sent-listeners. onData parses incoming bytes and lets the tracker acknowledge or check
 * them. It then offers the message to every registered visitor.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;
import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rescueProtocol.Message;
import rescueProtocol.Payload;

public class ProtocolChannelImpl implements ProtocolChannel {
    private final MessageTracker messageTracker;
    private final BinaryWebSocket connection;
    private final MessageSerializer serializer;
    private final MessageParser deserializer;
    private final MessageFactory messageFactory;
    private final Set<Payload.Visitor> visitors;
    private final Set<MessageSentListener> listeners;

    @Inject
    public ProtocolChannelImpl(MessageTracker.MessageTrackerFactory trackerFactory, MessageSerializer serializer, MessageParser deserializer, MessageFactory messageFactory, @Assisted BinaryWebSocket connection) {
        this.connection = connection;
        // The tracker receives this channel so it can send acknowledgements back through it.
        this.messageTracker = trackerFactory.create(this);
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.messageFactory = messageFactory;
        // Backed by a concurrent map, so visitors can be added or removed while onData iterates.
        this.visitors = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.listeners = new HashSet<>();

        // From here on, the socket delivers received data to onData.
        this.connection.setDataListener(this);
    }

    @Override
    public Set<Payload.Visitor> getVisitors() {
        return visitors;
    }

    @Override
    public void send(Payload payload) {
        if (!connection.isOpen()) {
            // When the socket is closed, the payload is dropped and no sequence number is used.
            return;
        }
        long sequence = messageTracker.getNextSequence();
        Message message = messageFactory.createMessage(sequence, payload);
        byte[] dataToSend = serializer.serialize(message);

        // Recorded before writing, so an acknowledgement sent in reply finds its id already
        // queued.
        messageTracker.recordSent(message);
        connection.send(dataToSend);

        Stream.of(listeners).forEach(MessageSentListener::afterMessageSent);

        logMessage("sent", message);
    }

    @Override
    public Set<MessageSentListener> getListeners() {
        return listeners;
    }

    @Override
    public void stopListening() {
        visitors.clear();
    }

    @Override
    public void onData(ByteBuffer data) {
        Message message = deserializer.parse(data);
        logMessage("received", message);
        messageTracker.handleReceived(message);

        for (Payload.Visitor v : visitors) {
            message.acceptPayloadVisitor(v);
        }
    }

    private static void logMessage(String event, Message message) {
    }
}
