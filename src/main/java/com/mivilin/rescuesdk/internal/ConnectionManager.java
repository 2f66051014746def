/*
 * Holds the current ByteCountingWebSocket for a session and passes its lifecycle on to registered
 * ConnectionService listeners. connect replaces the socket with a fresh one from the factory. When
 * that socket opens, each listener receives a ProtocolChannel built over it. A failure is reported
 * through onError before the first open and through onClosed after it. Disconnecting clears the
 * listeners, closes the socket, and then notifies disconnect listeners through the base class.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;
import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Set;

public class ConnectionManager extends DisconnectableBase implements ConnectionService {

  private final Set<Listener> listeners = new HashSet<>();
  /**
   * Set after a successful open and cleared on failure or disconnect. onFailure uses it to choose
   * between onClosed and onError.
   */
  private boolean connected = false;
  private ByteCountingWebSocket socket;
  private final ProtocolChannel.ProtocolChannelFactory sessionFactory;
  private final ByteCountingWebSocket.Factory socketFactory;

  @Inject
  public ConnectionManager(ByteCountingWebSocket.Factory socketFactory, ProtocolChannel.ProtocolChannelFactory sessionFactory) {
    // Starts as a counting wrapper around a proxy from NullObjectFactory, so getTransport and
    // doDisconnect have a socket to use before connect is first called.
    socket = new ByteCountingWebSocket(NullObjectFactory.createProxy(BinaryWebSocket.class));
    this.socketFactory = socketFactory;
    this.sessionFactory = sessionFactory;
  }

  @Override
  public void connect(String sessionId) {
    socket = socketFactory.create();
    socket.connect(sessionId, new WebSocketCallback() {
      @Override
      public void onOpen(BinaryWebSocket ws) {
        // Listeners are notified before connected is set, so the flag still reads false while
        // onReady runs.
        notifyAllReady();
        connected = true;
      }

      @Override
      public void onFailure(Throwable t) {
        // A failure after a successful open means the connection was lost
        if (connected) {
          notifyAllFailure(t);
        } else {
          notifyAllError(t);
        }
        connected = false;
      }
    });
  }

  @Override
  protected void doDisconnect() {
    connected = false;
    // Listeners are cleared before the socket is closed, so any later notifyAll call reaches none
    // of them.
    removeListeners();
    socket.close();
    notifyDisconnected();
  }

  private void removeListeners() {
    listeners.clear();
  }

  private static void dispatchError(Throwable t, Listener listener) {
    listener.onError(t);
  }

  private void notifyAllError(Throwable t) {
    Stream.of(listeners).forEach(listener -> {
      dispatchError(t, listener);
    });
  }

  private void notifyReady(Listener listener) {
    // Each listener gets its own ProtocolChannel from the factory, and every one of them wraps the
    // same socket.
    listener.onReady(sessionFactory.create(socket));
  }

  private void notifyAllReady() {
    Stream.of(listeners).forEach(listener -> notifyReady(listener));
  }

  private static void dispatchFailure(Throwable t, Listener listener) {
    listener.onClosed(t);
  }

  private void notifyAllFailure(Throwable t) {
    Stream.of(listeners).forEach(listener -> {
      dispatchFailure(t, listener);
    });
  }

  @Override
  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  @Override
  public RescueSession getTransport() {
    // Returns the current socket; before the first connect this is the proxy-backed wrapper.
    return socket;
  }
}
