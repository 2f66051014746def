/*
 * Builds one protocol message around a payload, with fixed sender and receiver participants, the
 * current time in milliseconds and the given sequence number. The message is encoded into a fresh
 * FlatBuffer and read back as a Message view.
 */
package com.mivilin.rescuesdk.internal;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import rescueProtocol.Message;
import rescueProtocol.Participant;
import rescueProtocol.Payload;

public class FlatBufferMessageFactory implements MessageFactory {
    @Override
    public Message createMessage(long sequence, Payload payload) {
        // Initial capacity of one byte. The builder grows as data is added.
        FlatBufferBuilder builder = new FlatBufferBuilder(1);

        Participant.Builder fromBuilder = new Participant.Builder()
                .name("from")
                .id("2")
                .type((byte) 1);
        Participant.createParticipant(builder, builder.createString("from"), builder.createString("2"), (byte) 1);

        Participant.Builder toBuilder = new Participant.Builder()
                .name("to")
                .id("3")
                .type((byte) 2);

        Message.Builder msgBuilder = new Message.Builder()
                .from(fromBuilder)
                .to(toBuilder)
                .timestamp(System.currentTimeMillis())
                .payload(payload)
                .sequenceId(sequence);

        Message.finishMessageBuffer(builder, msgBuilder.build(builder));

        // sizedByteArray copies only the used part of the buffer, so the returned message does not
        // depend on the builder.
        return Message.getRootAsMessage(ByteBuffer.wrap(builder.sizedByteArray()));
    }
}
