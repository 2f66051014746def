/*
 * Decorates a BinaryWebSocket so that outgoing sends and incoming data both pass through running
 * totals, which getChannel reports. As a RescueSession it reports closed whenever the wrapped
 * socket is not open.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

/**
 * Counts bytes sent and received for TrafficSnapshot.
 */
public class ByteCountingWebSocket extends WebSocketDelegate implements RescueSession, BinaryWebSocket {


  public ByteCountingWebSocket(BinaryWebSocket delegate) {
    super(delegate);
  }

  @Override
  public void setDataListener(WebSocketDataListener listener) {
    // Wraps the caller's listener in deliver, so each incoming buffer is counted before the
    // listener sees it.
    delegate.setDataListener(data -> deliver(listener, data));
  }

  private void deliver(WebSocketDataListener listener, ByteBuffer data) {
    // Counts each incoming buffer by its capacity.
    bytesReceived += data.capacity();
    listener.onData(data);
  }

  @Override
  public boolean isOpen() {
    return delegate.isOpen();
  }

  /**
   * Both totals start at zero and only grow; each new wrapper starts counting from zero again.
   */
  private long bytesSent;
  private long bytesReceived;


  @Override
  public void send(byte[] data) {
    bytesSent += data.length;
    delegate.send(data);
  }

  public interface Factory {
    ByteCountingWebSocket create();
  }

  @Override
  public TrafficSnapshot getChannel() {
    // The snapshot takes the totals at the moment of the call; traffic after that is not reflected
    // in it.
    return new TrafficSnapshot(bytesSent, bytesReceived);
  }

  @Override
  public boolean isClosed() {
    return !isOpen();
  }
}
