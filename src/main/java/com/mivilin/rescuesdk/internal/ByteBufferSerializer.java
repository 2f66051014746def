/*
 * Serializes a protocol Message by returning the backing array of its ByteBuffer.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;

public class ByteBufferSerializer implements MessageSerializer {
  @Override
  public byte[] serialize(Message message) {
    return message.getByteBuffer().array();
  }
}
