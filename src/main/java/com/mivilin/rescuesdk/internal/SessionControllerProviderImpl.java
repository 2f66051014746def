/*
 * Builds a fully wired SessionController for a given MediaClientLib. Each call creates a new
 * MediaNetwork and media session, attaches the shared session listener, and makes a camera
 * selector. It creates one streaming-state listener per injected factory, bound to the new
 * session, then the display control and the controller. The controller's endpoint messages are
 * routed to the injected MessageReceiver. Only the injected collaborators are shared between
 * controllers.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.mediaclientlibjava.AudioOptions;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.MediaClientLib;
import com.mivilin.mediaclientlibjava.MediaSession;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class SessionControllerProviderImpl implements SessionControllerProvider {

    /**
     * MediaNetwork delivers incoming text to its listener on this executor.
     */
    private final Executor executor;
    private final SessionFeaturesProvider configProvider;
    private final Set<StreamingStateListener.StreamingStateListenerFactory> sessionModules;
    private final StreamingStateController.StreamingControllerFactory streamManagerFactory;
    private final CaptureFormatChooser eventFactory;
    /**
     * The same listener instance is attached to every media session this provider creates.
     */
    private final IMediaSessionListener sessionListener;
    private final RescueSessionController.SessionControllerFactory sessionControllerFactory;
    private final MessageReceiver messageReceiver;

    @Inject
    public SessionControllerProviderImpl(@CaptureBinding Executor executor,
            SessionFeaturesProvider configProvider,
            Set<StreamingStateListener.StreamingStateListenerFactory> sessionModules,
            StreamingStateController.StreamingControllerFactory streamManagerFactory,
            CaptureFormatChooser eventFactory,
            RescueSessionController.SessionControllerFactory sessionControllerFactory,
            IMediaSessionListener sessionListener,
            MessageReceiver messageReceiver) {
        this.executor = executor;
        this.configProvider = configProvider;
        this.sessionModules = sessionModules;
        this.streamManagerFactory = streamManagerFactory;
        this.eventFactory = eventFactory;
        this.sessionControllerFactory = sessionControllerFactory;
        this.sessionListener = sessionListener;
        this.messageReceiver = messageReceiver;
    }

    @Override
    public SessionController createController(MediaClientLib mediaClientLib) {
        // This one object serves as the library's Network and as the controller's MediaChannel, so
        // both message directions pass through it.
        MediaNetwork network = new MediaNetwork(executor);
        MediaSession mediaSession = mediaClientLib.createMSMMediaSession(network, configProvider.getSessionFeatures(), new AudioOptions(), "Rescue MediaSession");
        mediaSession.setMediaSessionListener(sessionListener);
        CameraSelector cameraSelector = new DefaultCameraSelector(eventFactory);
        // Listeners that are equal collapse into one entry in this set.
        Set<StreamingStateListener> localSessionModules = new HashSet<>(sessionModules.size());
        for (StreamingStateListener.StreamingStateListenerFactory factory : sessionModules) {
            localSessionModules.add(factory.create(mediaSession));
        }
        DisplaySessionControl streams = streamManagerFactory.create(localSessionModules);
        // Building the controller also registers it on the event dispatcher and activity observer.
        SessionController controller = sessionControllerFactory.create(network, cameraSelector, streams, mediaSession);
        // The technician's endpoint messages (drawings, freezing) go to the message dispatcher.
        controller.setListener(new MessageForwarder(messageReceiver));
        return controller;
    }
}
