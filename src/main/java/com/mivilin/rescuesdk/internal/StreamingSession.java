/*
 * Runs one streaming session over a socket. start asks for permission. On a grant, a task on the
 * executor negotiates options, starts the channel and applies the options to the screen streamer.
 * On denial, it sends the negotiator's request, closes the socket and reports disconnection.
 * pause, resume and stop queue their streamer or disconnect work on the executor, while listener
 * callbacks and control packets run on the caller's thread. If the provider returns an
 * ActivityObserver, foreground and background changes send a refresh or a request packet while the
 * streamer is active.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.slf4j.Logger;

public class StreamingSession extends DisconnectableBase implements StreamingController {

    private final Logger logger = ExternalLoggerFactory.getLogger(getClass());

    private final PermissionRequester permissionRequester;

    private SocketChannel connection;

    private Executor executor;

    protected EventDispatcher eventDispatcher;

    private final ConnectionNegotiator inputHandler;

    private final RescueChannel channel;

    private MessageSender eventSink;

    private final ScreenStreamer streamSender;

    private final StreamingListener streamingListener;

    private Provider<ActivityObserver> listenerProvider;

    private final boolean pauseOnStart;

    public StreamingSession(
            Executor executor,
            EventDispatcher eventDispatcher,
            Provider<ActivityObserver> listenerProvider,
            ConnectionNegotiator inputHandler,
            StreamingListener streamingListener,
            PermissionRequester permissionRequester,
            ScreenStreamer streamSender,
            SocketChannel connection,
            RescueChannel channel,
            boolean pauseOnStart,
            MessageSender eventSink) {
        this.permissionRequester = permissionRequester;
        this.connection = connection;
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
        this.inputHandler = inputHandler;
        this.channel = channel;
        this.eventSink = eventSink;
        this.streamSender = streamSender;
        this.streamingListener = streamingListener;
        this.listenerProvider = listenerProvider;

        // The provider may return null. When it returns an observer, this session is added to its
        // callbacks at construction.
        final ActivityObserver observer = this.listenerProvider.get();
        if (observer != null) {
            observer.addCallback(this);
        }

        this.pauseOnStart = pauseOnStart;
        // The streamer gets disconnect as its stop action, so whatever triggers that action
        // disconnects the session.
        streamSender.setStopAction(this::disconnect);
    }

    @Override
    public void doDisconnect() {
        // The listener is added before disconnect is called, so the notification is not missed
        // even if the channel reports during disconnect(). It removes itself and then reports this
        // session as disconnected.
        channel.addListener(new Disconnectable.DisconnectListener() {
            @Override
            public void onDisconnected() {
                channel.removeListener(this);
                notifyDisconnected();
            }
        });
        channel.disconnect();
    }

    @Override
    public void start() {
        permissionRequester.askPermission(new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                executor.execute(new StartStreamTask());
            }

            @Override
            public void onDenied() {
                // Denial is also handled on the executor, not on the permission callback's thread.
                executor.execute(this::disconnectSession);
            }

            private void disconnectSession() {
                try {
                    // The negotiator's request goes out before the socket closes. An IOException
                    // from either is ignored, and disconnection is reported in every case.
                    inputHandler.sendRequest();
                    connection.close();
                } catch (IOException e) {
                }
                notifyDisconnected();
            }
        });
    }

    class StartStreamTask implements Runnable {

        @Override
        public void run() {
            RemoteControlOptions options;
            boolean started;
            try {
                // A failed negotiation leaves options null and takes the failure branch, so
                // options is dereferenced only after a successful negotiation.
                options = inputHandler.negotiate();
                started = true;
            } catch (IOException e) {
                started = false;
                options = null;
            }

            if (!started) {
                // On failure, the streamer is stopped and the socket closed before the observer
                // callback is removed and disconnection is reported. The streaming listener gets
                // neither onStarted nor onStopped.
                streamSender.stop();
                connection.close();
                notifyStreamingStopped();
                notifyDisconnected();
            } else {
                streamingListener.onStarted(StreamingSession.this);

                // Registered before channel.start, so a disconnect right after starting still
                // stops the streamer, calls onStopped and removes the observer callback.
                channel.addListener(new Disconnectable.DisconnectListener() {
                    @Override
                    public void onDisconnected() {
                        channel.removeListener(this);
                        streamSender.stop();
                        streamingListener.onStopped(StreamingSession.this);
                        notifyStreamingStopped();
                    }
                });

                channel.start();

                // Reports this session's state to the observer, if the provider returns one.
                notifyStreamingStarted();

                // Here pause runs on the executor thread: it queues the streamer pause as a
                // further task and sends the pause packet at once.
                resumeIfRequested();

                streamSender.applyOptions(options.getOptions());
            }
        }
    }

    @Override
    public void pause() {
        // The streamer pause is queued, while the listener call and pause packet happen right away
        // on the caller's thread, so they can come before the actual pause.
        executor.execute(streamSender::pause);
        streamingListener.onPaused(StreamingSession.this);
        sendPauseEvent();
    }

    protected void sendPauseEvent() {
        eventSink.send(new RequestPacket133());
    }

    @Override
    public void resume() {
        executor.execute(streamSender::resume);
        streamingListener.onResumed(StreamingSession.this);
        sendResumeEvent();
    }

    private void sendResumeEvent() {
        eventSink.send(new RequestPacket134());
    }


    @Override
    public void onForeground() {
        // Only an active streamer triggers a refresh; otherwise a foreground change sends nothing.
        if (streamSender.isActive()) {
            sendRefreshMessage();
        }
    }

    private void sendRefreshMessage() {
        eventSink.send(new RefreshMessage());
    }


    @Override
    public void onBackground() {
        if (streamSender.isActive()) {
            sendRequestPacket136();
        }
    }

    private void sendRequestPacket136() {
        eventSink.send(new RequestPacket136());
    }


    @Override
    public final void stop() {
        logger.debug(MethodInvocationFormatter.format(this, "RemoteViewClient.stop()"));
        // The disconnect is queued, so stop returns before the channel is torn down.
        executor.execute(this::disconnect);
    }

    private void notifyStreamingStopped() {
        // Called on both stop paths to detach this session from the observer. The provider is
        // queried again here, as in the constructor.
        final ActivityObserver listener = listenerProvider.get();
        if (listener != null) {
            listener.removeCallback(this);
        }
    }

    private void notifyStreamingStarted() {
        final ActivityObserver listener = listenerProvider.get();
        if (listener != null) {
            listener.reportState(this);
        }
    }


    // Pauses right after start when the session was created paused
    private void resumeIfRequested() {
        if (pauseOnStart) {
            pause();
        }
    }
}
