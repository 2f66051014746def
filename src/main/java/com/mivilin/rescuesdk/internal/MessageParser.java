/*
 * Turns a raw ByteBuffer into a protocol Message.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

import rescueProtocol.Message;

public interface MessageParser {

  Message parse(ByteBuffer buffer);
}
