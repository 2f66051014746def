/*
 * Runs one media session together with the local camera capture that feeds it. The constructor
 * registers the controller and a MediaSessionStateEvent producer with the dispatcher, registers
 * with the activity observer, and installs the endpoint message listener. create() picks a camera
 * format and starts a CameraCapturer, whose frames reach the session through a FrameRelay.
 * startSession wires the network sink, UI listener and streams, then connects; stop and destroy
 * undo this. Subscribed events switch resolution, start or stop stream input, stop the display,
 * and attach a traffic tracker once the session connects.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectionInactiveEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraUnableToStartEvent;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc_lmi.CameraEnumerator;
import org.webrtc_lmi.SurfaceTextureHelper;

public class RescueSessionController implements ActionCallback,
        SessionController {

    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    private final EventDispatcher eventDispatcher;
    private final BlurTargetFactory blurTargetFactory;
    private final ResolutionForwarder resolutionForwarder;
    private CameraEnumerator cameraEnumerator;
    private CameraSelector formatSelector;
    private MediaSession mediaSession;
    private SurfaceTextureHelper surfaceHelper;
    private Context context;
    private CameraCapturer capturer;
    /**
     * This is the pipeline returned by addStep, with the resolution-tracking wrapper appended;
     * dispatchMessage runs each BlurController through it.
     */
    private Pipeline<BlurController> messageTransformer;
    private Producer<MediaSessionStateEvent> producer;
    private StringCallback sessionListener;
    /**
     * It is created at most once, on the first ConnectedEvent that has a traffic aggregator, and
     * closed in destroy.
     */
    private MediaTrafficTracker trafficReporter;
    private MediaChannel network;
    DisplaySessionControl streams;
    /**
     * It stays null until a capture has started, so dispatchMessage and stopRendering rely on
     * create() having found a camera format.
     */
    private FrameRelay frameSink;

    @Inject
    public RescueSessionController(EventDispatcher eventDispatcher, BlurTargetFactory blurTargetFactory,
            ActivityObserver activityObserver, Pipeline<BlurController> frameListenerPipeline,
            ResolutionForwarder resolutionForwarder,
            @Assisted MediaChannel network,
            @Assisted CameraSelector formatSelector,
            @Assisted DisplaySessionControl streams, @Assisted MediaSession mediaSession, Context context, CameraEnumerator cameraEnumerator, SurfaceTextureHelper surfaceTextureHelper) {
        this.surfaceHelper = surfaceTextureHelper;
        this.cameraEnumerator = cameraEnumerator;
        this.context = context;
        this.network = network;
        this.eventDispatcher = eventDispatcher;
        this.blurTargetFactory = blurTargetFactory;
        this.formatSelector = formatSelector;
        producer = Producer.forClass(MediaSessionStateEvent.class);
        eventDispatcher.add(producer);
        this.mediaSession = mediaSession;
        this.streams = streams;
        activityObserver.addCallback(this);
        eventDispatcher.add(this);
        // A proxy stands in until setListener is called, so onEndpointMessage always has a
        // non-null target.
        sessionListener = NullObjectFactory.createProxy(StringCallback.class);
        mediaSession.setEndpointMessageListener((from, data) -> RescueSessionController.this.onEndpointMessage(from, data));
        this.resolutionForwarder = resolutionForwarder;
        messageTransformer = frameListenerPipeline.addStep(new MessageFactories.WrappingMessageFactory(resolutionForwarder));
    }

    /**
     * Only the data is forwarded; the sender id is dropped.
     */
    private void onEndpointMessage(String from, String data) {
        sessionListener.onString(data);
    }

    @Override
    public void setListener(StringCallback sessionListener) {
        this.sessionListener = sessionListener;
    }


    @Override
    public void create() {
        // The first capture uses the same preset as a DefaultResolutionEvent.
        applyResolution(StreamQuality.PRESET_OFF);
    }


    private void startCapture(CameraDeviceFormat cameraDeviceFormat) {

        // When no format fits, the event is dispatched and the method returns before disposing, so
        // any running capturer keeps going at its old format.
        if (cameraDeviceFormat == null || cameraDeviceFormat.getCaptureFormat() == null) {
            logger.info("Unable to select resolution");
            eventDispatcher.dispatch(new CameraUnableToStartEvent());
            return;
        }
        // The old capturer is disposed before its replacement is built, so a resolution change
        // leaves only one capturer alive.
        if (capturer != null) {
            capturer.dispose();
        }

        this.capturer = new CameraCapturer(cameraDeviceFormat.getDeviceName(), cameraEnumerator, context.getApplicationContext(), cameraDeviceFormat.getCaptureFormat(), surfaceHelper, eventDispatcher);
        // A new relay is made on every capture, and it starts without the frame listener that
        // dispatchMessage set on the previous one.
        frameSink = new FrameRelay();
        capturer.onVideoFrameSinkChange(frameSink);
        mediaSession.setVideoCaptureListener(frameSink);
    }


    @Override
    public void destroy() {
        // The order matters: rendering and streams stop first, then the controller leaves the
        // dispatcher so no further events arrive. The session is disconnected and its capture
        // listener detached, the capturer is disposed, and the tracker takes its last reading. The
        // session is released last, because close() still queries it.
        streams.stopRendering();
        streams.stop();
        eventDispatcher.remove(this);
        eventDispatcher.remove(producer);
        mediaSession.disconnect();
        mediaSession.setVideoCaptureListener(null);
        if (capturer != null) {
            capturer.dispose();
        }
        if (trafficReporter != null) {
            trafficReporter.close();
        }
        mediaSession.release();
    }

    @Override
    public void startSession(MediaMessageSink networkSender, MediaEventListener uiListener, Set<RemoteOption> streamOptions) {
        network.addSink(networkSender);
        resolutionForwarder.setListener(uiListener);
        streams.configure(uiListener, streamOptions);
        mediaSession.connect();
    }

    @Override
    public void stop() {
        mediaSession.disconnect();
        streams.stop();
        // After stop, outgoing media messages go to a logging sender and resolution updates to a
        // proxy, so late callbacks no longer reach the previous network sink or UI listener.
        network.addSink(new LoggingMessageSenderFactory().createLoggingSender());
        resolutionForwarder.setListener(NullObjectFactory.createProxy(MediaEventListener.class));
    }

    @Override
    public void onForeground() {
        // These capture calls assume a capturer exists; if format selection failed in create(),
        // capturer is still null.
        capturer.startCapture();
        streams.onForeground();
    }

    @Override
    public void onBackground() {
        capturer.stopCapture();
        streams.onBackground();
    }

    @Override
    public void pause() {
        streams.pause();
        capturer.pauseCapture();
    }

    @Override
    public void resume() {
        streams.resume();
        capturer.resumeCapture();
    }

    @Override
    public void flashOn() {
        streams.flashOn();
    }

    @Override
    public void flashOff() {
        streams.flashOff();
    }

    @Override
    public void muteRecording() {
        streams.muteRecording();
    }

    @Override
    public void unmuteRecording() {
        streams.unmuteRecording();
    }

    @Override
    public void freeze() {
        streams.freeze();
        // Freezing uses the capturer's background pause instead of the pauseCapture call that
        // pause() uses.
        capturer.pauseForBackground();
    }

    @Override
    public void unfreeze() {
        streams.unfreeze();
        capturer.resumeFromBackground();

    }

    @Override
    public final void dispatchMessage(BlurController blurController) {

        // The factory's blur target goes to the streams, while the controller itself, wrapped by
        // the pipeline, becomes the relay's frame listener.
        BlurTarget target = blurTargetFactory.create(blurController);
        if (streams != null) {
            streams.setListener(target);
        }

        if (mediaSession != null) {
            // The wrapping step reports new resolutions to resolutionForwarder, which passes them
            // on to the UI listener set in startSession.
            blurController = messageTransformer.apply(blurController);
            frameSink.setFrameListener(VideoFrameListeners.adapt(blurController));
        }
    }

    @Override
    public void resetStreams() {
        streams.startDisplay();
    }

    @Override
    public void onMediaMessage(String message) {
        network.sendText(message);
    }

    @Override
    public void sendEndpointMessage(String message) {
        mediaSession.sendEndpointMessage(message);
    }

    @Override
    public void stopRendering() {
        // A proxy target replaces the real one before rendering stops, and the relay's frame
        // listener is then cleared.
        streams.setListener(NullObjectFactory.createProxy(BlurTarget.class));
        streams.stopRendering();
        frameSink.setFrameListener(null);
    }


    @Subscribe
    public void onConnected(ConnectedEvent connectedEvent) {
        // The cast requires the event's session to be an InternalSession, or a ClassCastException
        // is thrown.
        InternalSession rescueSessionInternal = (InternalSession) connectedEvent.getSession();
        AsyncSession session = new AsyncSession(rescueSessionInternal, null);
        TrafficAggregator aggregator = session.getContentTypes();
        // With no aggregator, no tracker is made; a later ConnectedEvent can still create it.
        if (aggregator == null) {
            return;
        }
        if (trafficReporter == null) {
            // The report interval is set only together with the single tracker creation.
            mediaSession.setTrafficReportInterval(5);
            trafficReporter = new MediaTrafficTracker(mediaSession);
            aggregator.addChild(trafficReporter);
        }
    }

    @Subscribe
    public void onStreamsConnected(MediaSessionConnectedEvent statusEvent2) {
        // Once media is connected, the stream display stops; resetStreams restarts it.
        streams.stopDisplay();
    }

    @Subscribe
    public void onLocalVideoStarted(LegacyPausedEvent event) {
        streams.startInput();
    }

    @Subscribe
    public void onLocalVideoStopped(LegacyRecordingEvent event) {
        streams.stopInput();
    }

    @Subscribe
    public void onDefaultResolutionRequested(DefaultResolutionEvent resolutionEvent) {
        applyResolution(StreamQuality.PRESET_OFF);

    }

    @Subscribe
    public void onSecondaryResolutionRequested(MediumResolutionEvent resolutionEvent) {
        applyResolution(StreamQuality.PRESET_MEDIUM);
    }

    @Subscribe
    public void onTertiaryResolutionRequested(LowResolutionEvent resolutionEvent) {
        applyResolution(StreamQuality.PRESET_LOW);
    }

    private void applyResolution(StreamQuality quality) {
        // The device and format are chosen by the injected selector from the preset's size.
        CameraDeviceFormat deviceFormat = formatSelector.selectDevice(quality.getSize(), cameraEnumerator);
        // With no preset level, the sending rate comes from the selected format's maximum
        // framerate narrowed to a byte; otherwise the preset's level is used.
        if (quality.getLevel() == null) {
            mediaSession.setStreamSendingFps((byte) deviceFormat.getCaptureFormat().framerate.max);
        } else {
            mediaSession.setStreamSendingFps(quality.getLevel());
        }
        // Every resolution request restarts capture with a fresh capturer and relay.
        startCapture(deviceFormat);
    }

    @Subscribe
    public void onConnectionInactive(ConnectionInactiveEvent event) {
    }


    @FunctionalInterface
    public interface SessionControllerFactory {

        /**
         * Create new {@link SessionController}.
         */
        SessionController create(MediaChannel messageSender,
                CameraSelector cameraSelector,
                DisplaySessionControl streamCoordinator,
                MediaSession mediaSession);
    }
}
