package com.mivilin.rescuesdk.internal;

/**
 * Binary websocket: connect to a URI, send bytes, receive through a listener.
 */
public interface WebSocket2 {

  void connect(String uri, final WebSocketCallback callback);

  void send(byte[] message);

  void setDataListener(DataListener2 listener);

  void close();

  boolean isOpen();


  public interface Factory {
    WebSocket2 createSocket();
  }
}
