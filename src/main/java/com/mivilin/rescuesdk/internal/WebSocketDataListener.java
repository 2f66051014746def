/*
 * Receives each incoming binary message as a ByteBuffer.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

public interface WebSocketDataListener {

  void onData(ByteBuffer data);
}
