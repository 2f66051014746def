/*
 * A subclass overrides only the calls it changes, as ByteCountingWebSocket does for send and
 * setDataListener, and inherits plain forwarding for the others.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Forwards every BinaryWebSocket call to the wrapped socket. isOpen is left to subclasses.
 */
public abstract class WebSocketDelegate implements BinaryWebSocket {
  /**
   * Protected so that subclasses can call the wrapped socket directly, bypassing their own
   * overrides.
   */
  protected final BinaryWebSocket delegate;

  public WebSocketDelegate(BinaryWebSocket delegate) {
    this.delegate = delegate;
  }


  @Override
  public void connect(String uri, final WebSocketCallback callback) {
    // The callback is passed through unchanged, so onOpen receives whatever socket the wrapped
    // socket reports, not this decorator.
    delegate.connect(uri, callback);
  }

  @Override
  public void send(byte[] message) {
    delegate.send(message);
  }

  @Override
  public void setDataListener(WebSocketDataListener listener) {
    delegate.setDataListener(listener);
  }

  @Override
  public void close() {
    delegate.close();
  }
}
