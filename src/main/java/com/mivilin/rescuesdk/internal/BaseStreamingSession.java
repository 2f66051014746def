/*
 * Shared setup for the screen-streaming session types. It builds the incoming packet pipeline, the
 * handlers for parsed packets and the outgoing screen sender, and leaves listener and
 * permission-requester creation to subclasses. createPipeline must run before createSender,
 * because the sender wraps the DiscardChunkHandler that createPipeline stores in frameSource. One
 * QualityScaler per session is registered as a listener on the capturer's scaler and is read by
 * every TouchCoordinateMapper built in createHandlers. handlers is a single list: createSender
 * appends two more entries to the same list that createHandlers returned.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.internal.streaming.screenstreaming.NativeScreenshotPacketizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseStreamingSession implements StreamingSessionType {

    protected DiscardChunkHandler frameSource;

    protected WhiteboardController displayMonitor;

    protected List<ParsedPacketHandler> handlers = new ArrayList<>();

    protected final OptionsNegotiator displayManager;

    protected final Executor executor;

    protected final EventDispatcher eventDispatcher;

    protected final DeviceAccess deviceAccess;

    /**
     * Passed to deviceAccess.createDisplay when the handlers are built.
     */
    private PermissionStrategy sessionInfo;

    private final QualityListener qualityScaler;

    private final ClipboardAccess configProvider;

    protected BaseStreamingSession(
            OptionsNegotiator displayManager,
            ExecutorService executor,
            EventDispatcher eventDispatcher,
            DeviceAccess deviceAccess,
            PermissionStrategy sessionInfo,
            ClipboardAccess configProvider) {
        this.displayManager = displayManager;
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
        this.deviceAccess = deviceAccess;
        this.sessionInfo = sessionInfo;
        // Starts at the default level LOW until the capturer's scaler passes it a new level.
        this.qualityScaler = new com.mivilin.rescuesdk.internal.QualityScaler();
        this.configProvider = configProvider;
    }

    @Override
    public List<PacketHandler> createPipeline() {
        this.frameSource = new DiscardChunkHandler();
        List<PacketHandler> pipeline = new ArrayList<>();
        pipeline.add(frameSource);
        return pipeline;
    }

    @Override
    public ScreenStreamer createSender(MessageSender sender) throws RescueSdkException {
        // A RescueSdkException from capturer creation reaches the caller before any listener or
        // handler is registered.
        ScreenCapturer withStopListener = deviceAccess.createCapturer();
        withStopListener.createScaler().addListener(qualityScaler);
        ScreenPacketizer screenPacketizer = new NativeScreenshotPacketizer();
        // Each time options change, the packetizer quality is set to the default quality in those
        // options.
        displayManager.addListener(options -> BaseStreamingSession.feedFrame(screenPacketizer, options));

        ReleaseGateImpl handlerSender = new ReleaseGateImpl(sender);
        // Relies on createPipeline having run first, because otherwise frameSource is still null
        // here.
        FlushingMessageSender eventSender = new FlushingMessageSender(frameSource, handlerSender);
        addHandler(handlerSender);
        addHandler(new ScreenPacketHandler(screenPacketizer));

        TransmissionEncoder encoder = new TransmissionEncoder(screenPacketizer, withStopListener, sender, eventSender, new ThreadSleeper());
        TransmissionController transmissionController = new TransmissionController(handlerSender, encoder, new ReentrantLock(true));

        // Each call starts its own single-thread executor, whose thread is named
        // TransmissionControlledSender.
        ExecutorService senderExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("TransmissionControlledSender").build());
        return new TransmissionStreamSender(senderExecutor, transmissionController, withStopListener);
    }

    private static void feedFrame(ScreenPacketizer currentPacketizer, RemoteControlOptions options) {
        currentPacketizer.setQuality(options.getDefaultQuality());
    }

    protected void addHandler(ParsedPacketHandler crHandler) {
        handlers.add(crHandler);
    }


    @Override
    public List createHandlers() throws RescueSdkException {
        // The pause filter is added first, so it sits ahead of every input handler in the list.
        addHandler(new PauseEventFilter(eventDispatcher));

        displayMonitor = deviceAccess.createDisplay(sessionInfo);
        // createDisplay may return null. In that case no whiteboard handler is added, and the
        // subclasses' createInputHandler leaves out the drawing options.
        if (displayMonitor != null) {
            displayMonitor.onCreate();
            addHandler(new TouchCoordinateMapper(qualityScaler,
                    new WhiteboardInputHandler(eventDispatcher, displayMonitor)));
        }

        List<InputController> displays = deviceAccess.getDisplays();
        // A null display list is skipped. Each display gets its own router, wrapped in a mapper
        // that shares the session's quality scaler.
        if (displays != null) {
            for (InputController display : displays) {
                InputEventRouter ieh = new InputEventRouter(display, configProvider, eventDispatcher);
                addHandler(new TouchCoordinateMapper(qualityScaler, ieh));
            }
        }

        return handlers;
    }

    @Override
    public abstract StreamingListener createStreamingListener();

    @Override
    public abstract PermissionRequester createPermissionRequester() throws RescueSdkException;


}
