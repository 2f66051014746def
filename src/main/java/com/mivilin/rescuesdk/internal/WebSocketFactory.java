package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class WebSocketFactory implements ByteCountingWebSocket.Factory {

  private final WebSocket2.Factory socketFactory;

  @Inject
  public WebSocketFactory(WebSocket2.Factory socketFactory) {
    this.socketFactory = socketFactory;
  }

  @Override
  public ByteCountingWebSocket create() {
    // Each call wraps a new WebSocket2, so every connection starts with zeroed counters.
    return new ByteCountingWebSocket(socketFactory.createSocket());
  }
}
