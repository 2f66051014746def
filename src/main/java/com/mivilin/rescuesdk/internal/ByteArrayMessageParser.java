/*
 * Contract for turning a raw byte array into a protocol Message.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;

public interface ByteArrayMessageParser {

    Message parse(byte[] binary);
}
