/*
 * Turns a protocol Message into the byte array that is sent over the socket.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;

public interface MessageSerializer {
  byte[] serialize(Message message);
}
