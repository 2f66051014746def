package com.mivilin.rescuesdk.internal;

/**
 * Forwards every WebSocket2 call to the wrapped socket. isOpen is left to subclasses.
 */
public abstract class WebSocketDelegate implements WebSocket2 {
  protected final WebSocket2 delegate;

  public WebSocketDelegate(WebSocket2 delegate) {
    this.delegate = delegate;
  }


  @Override
  public void connect(String uri, final WebSocketCallback callback) {
    delegate.connect(uri, callback);
  }

  @Override
  public void send(byte[] message) {
    delegate.send(message);
  }

  @Override
  public void setDataListener(DataListener2 listener) {
    delegate.setDataListener(listener);
  }

  @Override
  public void close() {
    delegate.close();
  }
}
