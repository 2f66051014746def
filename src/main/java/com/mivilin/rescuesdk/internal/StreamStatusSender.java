/*
 * Turns four UI callbacks into endpoint messages on the assisted session controller, fetching each
 * message from the provider at send time. startVideo sends resume, stopVideo sends pause,
 * stopRendering sends freeze and startRendering sends unfreeze. Callbacks not overridden here are
 * inherited from the base listener.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

public class StreamStatusSender extends NoOpUiListener {

    private final SessionController sink;
    private final VideoStreamStateProvider optionsProvider;

    @Inject
    public StreamStatusSender(@Assisted SessionController sink, VideoStreamStateProvider optionsProvider) {
        this.sink = sink;
        this.optionsProvider = optionsProvider;
    }

    /**
     * Assisted factory: the session controller is supplied on each call, while the provider comes
     * from injection.
     */
    public interface StreamStatusSenderFactory {
        MediaEventListener create(SessionController streamSession);
    }

    @Override
    public void startVideo() {
        sink.sendEndpointMessage(optionsProvider.getResumeMessage());
    }

    @Override
    public void stopVideo() {
        sink.sendEndpointMessage(optionsProvider.getPauseMessage());
    }

    @Override
    public void stopRendering() {
        sink.sendEndpointMessage(optionsProvider.getFreezeMessage());
    }

    @Override
    public void startRendering() {
        sink.sendEndpointMessage(optionsProvider.getUnfreezeMessage());
    }
}
