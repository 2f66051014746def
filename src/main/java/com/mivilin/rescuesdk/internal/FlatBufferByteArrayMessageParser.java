/*
 * Reads a FlatBuffers Message root from the bytes without copying, so the array must stay
 * unchanged while the message is in use.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

import rescueProtocol.Message;

public class FlatBufferByteArrayMessageParser implements ByteArrayMessageParser {

    @Override
    public Message parse(byte[] binary) {
        ByteBuffer buffer = ByteBuffer.wrap(binary);
        return Message.getRootAsMessage(buffer);
    }
}
