/*
 * Adapts an OkHttp WebSocket to BinaryWebSocket. connect builds a request from the injected
 * builder with the given URI and keeps the callback. OkHttp's listener reports open and failure to
 * that callback and keeps an open flag in step with the socket. Incoming binary frames are passed
 * to the data listener, but only while one is set. close ends the socket with a fixed code and
 * reason.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * BinaryWebSocket over OkHttp; only binary messages reach the data listener.
 */
public class OkHttpWebSocket implements BinaryWebSocket {


  /**
   * 1001 is the WebSocket "going away" close code.
   */
  private static final int CLOSE_CODE = 1001;
  private static final String CLOSE_REASON = "Expected close";
  private final OkHttpClient client;

  private WebSocketDataListener dataListener;
  /**
   * Read through the outer instance inside the listener, so the listener always uses the most
   * recently stored callback.
   */
  private WebSocketCallback callback;
  private final Request.Builder requestBuilder;
  private WebSocket socket;
  private boolean open;

  @Inject
  public OkHttpWebSocket(OkHttpClient client, Request.Builder requestBuilder) {
    this.client = client;
    this.requestBuilder = requestBuilder;
  }

  @Override
  public void connect(String uri, final WebSocketCallback callback) {
    this.callback = callback;
    socket = client.newWebSocket(requestBuilder.url(uri).build(), new WebSocketListener() {
      @Override
      public void onOpen(WebSocket webSocket, Response response) {
        open = true;
        OkHttpWebSocket.this.callback.onOpen(OkHttpWebSocket.this);
      }

      @Override
      public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Frames that arrive before setDataListener is called are dropped.
        if (dataListener != null) {
          dataListener.onData(bytes.asByteBuffer());
        }
      }

      @Override
      public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        open = false;
        OkHttpWebSocket.this.callback.onFailure(t);
      }

      @Override
      public void onClosed(WebSocket webSocket, int code, String reason) {
        // A normal close only clears the flag and does not reach the callback; only onFailure
        // does.
        open = false;
      }
    });
  }

  @Override
  public void send(byte[] data) {
    // Requires that connect has run, because socket is null until then.
    socket.send(ByteString.of(data));
  }

  @Override
  public void setDataListener(WebSocketDataListener listener) {
    this.dataListener = listener;
  }

  @Override
  public void close() {
    // open is cleared right away rather than waiting for onClosed, so isOpen returns false as soon
    // as a close is requested.
    open = false;
    socket.close(CLOSE_CODE, CLOSE_REASON);
  }

  @Override
  public boolean isOpen() {
    return open;
  }

}
