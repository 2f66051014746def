/*
 * Numbers outgoing messages and matches incoming acknowledgements against them. recordSent
 * advances the counter and queues the id of each message that is not an acknowledgement. An
 * incoming acknowledgement must match the oldest queued id, or the connection is interrupted. Any
 * other incoming message is answered with an acknowledgement through the channel.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import rescueProtocol.Acknowledgement;
import rescueProtocol.Message;
import rescueProtocol.Payload;

public class MessageTrackerImpl implements MessageTracker {
    private final ConnectionInterrupter interrupter;
    private final ProtocolChannel channel;
    /**
     * Sequence ids still awaiting acknowledgement, oldest first.
     */
    private Queue<Long> pendingAcks = new LinkedList<>();
    private long sequenceCounter;

    @Inject
    public MessageTrackerImpl(ConnectionInterrupter interrupter, @Assisted ProtocolChannel channel) {
        this.interrupter = interrupter;
        this.channel = channel;
    }

    @Override
    public void reset() {
        pendingAcks.clear();
        sequenceCounter = 0;
    }

    @Override
    public void recordSent(Message message) {
        // Incremented for acknowledgements too, so ids never repeat. For example, after ids 0 and
        // 1 are sent, getNextSequence returns 2.
        sequenceCounter++;
        // 25 is the acknowledgement payload type
        if (25 == message.payloadType()) {
            return;
        }

        pendingAcks.add(message.sequenceId());
    }

    @Override
    public long getNextSequence() {
        return sequenceCounter;
    }

    @Override
    public int getPendingCount() {
        return pendingAcks.size();
    }

    @Override
    public void handleReceived(Message message) {
        if (message.payloadType() == 25) {
            handleAck(message);
        } else {
            sendAck(message);
        }
    }

    private void handleAck(Message message) {
        // Holder the anonymous visitor writes into. It stays 0 if the visitor is never called.
        final AtomicLong ackSequence = new AtomicLong();
        message.acceptPayloadVisitor(new Payload.Visitor() {
            @Override
            public void visitAcknowledgement(Acknowledgement ack) {
                ackSequence.set(ack.sequenceId());
            }
        });
        final Long nextPendingAck = pendingAcks.peek();
        // Acknowledgements must arrive in send order. With ids 3 and 4 pending, an acknowledgement
        // for 4 interrupts the connection, and so does any acknowledgement when nothing is
        // pending.
        if (nextPendingAck != null && ackSequence.get() == nextPendingAck) {
            pendingAcks.remove();
        } else {
            interrupter.interrupt();
        }
    }

    private void sendAck(Message message) {
        if (message.payloadType() == 25) {
            return;
        }

        final long sequenceId = message.sequenceId();
        Payload ack = Payload.asPayload(new Acknowledgement.Builder().sequenceId(sequenceId));
        channel.send(ack);
    }
}
