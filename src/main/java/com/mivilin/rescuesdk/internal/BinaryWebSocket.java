/*
 * Contract for a socket that carries binary messages: connect with a callback, send byte arrays,
 * receive buffers through a data listener, close, and report whether it is open.
 */
package com.mivilin.rescuesdk.internal;

public interface BinaryWebSocket {

  void connect(String uri, final WebSocketCallback callback);

  void send(byte[] message);

  void setDataListener(WebSocketDataListener listener);

  void close();

  boolean isOpen();


  public interface Factory {
    BinaryWebSocket createSocket();
  }
}
