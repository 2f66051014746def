package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class WebSocketFactory implements ByteCountingWebSocket.Factory {

  private final BinaryWebSocket.Factory socketFactory;

  @Inject
  public WebSocketFactory(BinaryWebSocket.Factory socketFactory) {
    this.socketFactory = socketFactory;
  }

  @Override
  public ByteCountingWebSocket create() {
    // Each call wraps a new BinaryWebSocket, so every connection starts with zeroed counters.
    return new ByteCountingWebSocket(socketFactory.createSocket());
  }
}
