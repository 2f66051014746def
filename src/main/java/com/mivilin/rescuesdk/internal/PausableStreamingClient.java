/*
 * StreamingClient that pauses or resumes a SessionController and tells the media callbacks to stop
 * or start video. After stop is called, pause and resume do nothing. stop itself only sets a flag
 * and leaves the session untouched.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public class PausableStreamingClient implements StreamingClient {

  private final SessionController session;
  private final MediaEventListener callbacks;

  /**
   * Assisted-inject factory: both constructor arguments come from the caller, not from the
   * injector.
   */
  public interface Factory {
    StreamingClient create(SessionController session, MediaEventListener callbacks);
  }

  private boolean stopped = false;

  @Inject
  public PausableStreamingClient(@Assisted SessionController session, @Assisted MediaEventListener callbacks) {
    this.session = session;
    this.callbacks = callbacks;
  }

  @Override
    public void stop() {
    stopped = true;
  }

  @Override
  public void pause() {
    if (!stopped) {
      // The session is paused before video stops; resume reverses this, resuming the session
      // before video starts.
      session.pause();
      callbacks.stopVideo();
    }
  }

  @Override
  public void resume() {
    if (!stopped) {
      session.resume();
      callbacks.startVideo();
    }
  }
}
