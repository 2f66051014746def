/*
 * Parses a buffer as a FlatBuffers root Message that reads directly from the given buffer.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

import rescueProtocol.Message;

public class FlatBufferMessageParser implements MessageParser {
  @Override
  public Message parse(ByteBuffer buffer) {
    return Message.getRootAsMessage(buffer);
  }
}
