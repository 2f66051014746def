/*
 * Drives audio media streaming over a protocol channel. startStreaming first obtains a
 * SessionController from the pool. It routes that controller's incoming buffers to the
 * MessageReceiver and its outgoing messages to the channel, and starts it with audio as the only
 * allowed option. It then publishes a started event carrying a pausable client. Incoming
 * MediaMessage payloads reach the controller through the visitor this handler exposes. stop stops
 * the controller, releases it to the pool, stops the client, and publishes a stopped event.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStoppedEvent;

import java.util.HashSet;
import java.util.Set;

import rescueProtocol.MediaMessage;
import rescueProtocol.Payload;

public class MediaStreamHandler implements PayloadHandler {

  private final ConditionGate mediaGate;
  /**
   * Holds the one visitor built in the constructor, which routes media messages to the current
   * session. The caller adds this set to a channel's visitors and removes it again.
   */
  private final Set<Payload.Visitor> visitors = new HashSet<>();
  private final PausableStreamingClient.Factory clientFactory;
  private final EventDispatcher eventDispatcher;
  private final ObjectPool<SessionController> mediaSessionMediatorHolder;
  private final StreamStatusSender.StreamStatusSenderFactory sinkFactory;
  private final MessageReceiver bufferPool;
  private SessionController mediaSession;
  private StreamingClient streamingClient;

  @Inject
  public MediaStreamHandler(EventDispatcher eventDispatcher, PausableStreamingClient.Factory clientFactory, ObjectPool<SessionController> mediaSessionMediatorHolder, MessageReceiver bufferPool, ConditionGate mediaGate, StreamStatusSender.StreamStatusSenderFactory sinkFactory) {
    this.eventDispatcher = eventDispatcher;
    this.clientFactory = clientFactory;
    this.mediaSessionMediatorHolder = mediaSessionMediatorHolder;
    this.bufferPool = bufferPool;
    this.mediaGate = mediaGate;
    this.sinkFactory = sinkFactory;
    visitors.add(new Payload.Visitor() {
      @Override
      public void visitMediaMessage(MediaMessage message) {
        handleMedia(message);
      }
    });
  }

  // Blocks until the media session has been obtained
  private void prepareMedia() {
    // Closing the gate first makes the block below wait until attachSession opens it, whether
    // obtain calls back immediately or later on another thread.
    mediaGate.close();
    mediaSessionMediatorHolder.obtain(media -> attachSession(media));
    mediaGate.block();
  }

  private void attachSession(SessionController media) {
    this.mediaSession = media;
    mediaSession.setListener(new MessageForwarder(bufferPool));
    // The gate opens only after mediaSession is set, so prepareMedia returns with a session that
    // is ready to use.
    mediaGate.open();
  }

  @Override
  public void startStreaming(ProtocolChannel session) {
    prepareMedia();
    Set<RemoteOption> allowedTypes = new HashSet<>();
    allowedTypes.add(RemoteOption.AUDIO_STREAM);
    // The same status sender is given to both the session and the streaming client, so start,
    // pause and resume all report to one sink.
    MediaEventListener createSender = sinkFactory.create(mediaSession);
    // AUDIO_STREAM is the only option allowed for this session.
    mediaSession.startSession(new MediaMessageSender(session), createSender, allowedTypes);
    streamingClient = clientFactory.create(mediaSession, createSender);
    eventDispatcher.dispatch(new CameraStreamingStartedEvent(streamingClient));
  }

  @Override
  public void stop() {
    // Requires that startStreaming has run, because mediaSession and streamingClient are first
    // assigned there.
    mediaSession.stop();
    mediaSessionMediatorHolder.release();
    streamingClient.stop();
    eventDispatcher.dispatch(new CameraStreamingStoppedEvent());
  }


  @Override
  public Set<Payload.Visitor> getVisitors() {
    return visitors;
  }

  private void handleMedia(MediaMessage message) {
    mediaSession.onMediaMessage(message.content());
  }
}
