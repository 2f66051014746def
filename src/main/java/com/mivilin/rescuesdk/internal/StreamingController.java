/*
 * A StreamingClient that can also be started and disconnected and that reacts when the app moves
 * to the background or foreground.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public interface StreamingController extends StreamingClient, Disconnectable, ActionCallback {

  void start();

  @Override
  void onBackground();

  @Override
  void onForeground();
}
