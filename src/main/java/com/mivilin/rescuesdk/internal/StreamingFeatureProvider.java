/*
 * Supplies the parts of a screen-streaming session type. These are a listener that publishes
 * camera streaming started and stopped events, a permission requester that grants at once, an
 * empty packet pipeline, and screen senders from the capture factory. It also supplies a
 * connection negotiator for incoming sockets and the list of parsed-packet handlers. Senders made
 * by createSender and, when one is provided, a whiteboard streamer all collect in one list, which
 * createHandlers returns.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStoppedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class StreamingFeatureProvider implements StreamingSessionType {

    /**
     * A shared list that only grows: each createSender call appends, and so does each
     * createHandlers call that gets a whiteboard. The list itself is returned, not a copy. For
     * example, createSender followed by createHandlers yields the capturer then the whiteboard
     * streamer, and a second createHandlers call appends another whiteboard streamer.
     */
    private List<ParsedPacketHandler> streams = new ArrayList<>();
    private final ProtocolFactory screenAccess;
    private final ScreenCaptureFactory captureFactory;
    private final OptionsNegotiator config;
    private final Executor executor;
    private final EventDispatcher eventDispatcher;
    private final Provider<Whiteboard> permissionProvider;
    private Set<RemoteOption> allowedTypes;

    @Inject
    public StreamingFeatureProvider(OptionsNegotiator config, ExecutorService executor, EventDispatcher eventDispatcher, ScreenCaptureFactory captureFactory, ProtocolFactory screenAccess, Provider<Whiteboard> provider) {
        this.config = config;
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
        this.screenAccess = screenAccess;
        this.captureFactory = captureFactory;
        permissionProvider = provider;
    }

    @Override
    public StreamingListener createStreamingListener() {
        return new StreamingListener() {
            @Override
            public void onStarted(StreamingClient client) {
                eventDispatcher.dispatch(new CameraStreamingStartedEvent(client));
            }

            @Override
            public void onPaused(StreamingClient client) {

            }

            @Override
            public void onResumed(StreamingClient client) {

            }

            @Override
            public void onStopped(StreamingClient client) {
                eventDispatcher.dispatch(new CameraStreamingStoppedEvent());
            }
        };
    }

    @Override
    public PermissionRequester createPermissionRequester() throws RescueSdkException {
        // Every request is granted at once: the requester calls onGranted on the callback it
        // receives.
        return PermissionManager.PermissionCallback::onGranted;
    }

    @Override
    public List<PacketHandler> createPipeline() {
        // Returns a new empty list on each call, so the pipeline has no packet handlers.
        return new ArrayList<>();
    }

    @Override
    public ScreenStreamer createSender(MessageSender messageSender) throws RescueSdkException {
        ScreenStreamer screenCapturer = captureFactory.create(messageSender);
        // The capturer is also kept as a parsed-packet handler, so it appears in the list that
        // createHandlers returns later.
        addStream(screenCapturer);
        return screenCapturer;
    }

    @Override
    public ConnectionNegotiator createInputHandler(SocketChannel channel) {
        // The negotiator receives the shared options, the fixed denial reply text, and the string
        // "R" exactly as written.
        return new ConnectionTypeNegotiator(channel, config, "FAIL\nScreen monitoring access denied by user.\n\n", "R");
    }

    @Override
    public List<ParsedPacketHandler> createHandlers() throws RescueSdkException {
        Whiteboard whiteboard = permissionProvider.get();
        // The provider may return null, and in that case no whiteboard streamer is added.
        if (whiteboard != null) {
            addStream(new WhiteboardStreamer(eventDispatcher, whiteboard));
        }
        return streams;
    }

    protected void addStream(ParsedPacketHandler streamer) {
        streams.add(streamer);
    }

}
