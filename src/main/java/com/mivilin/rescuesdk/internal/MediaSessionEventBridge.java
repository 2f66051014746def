/*
 * Turns media session callbacks into events on the EventDispatcher. Only four callbacks dispatch
 * anything: connection, close, and the start and stop of local video sending. Session errors are
 * only logged, and all other callbacks are ignored. RescueSessionController subscribes to the
 * connected event and to the events for local video start and stop.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.mediaclientlibjava.CallQuality;
import com.mivilin.mediaclientlibjava.ErrorCode;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.UserExperienceEventType;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaSessionEventBridge implements IMediaSessionListener{

    private final Logger logger = LoggerFactory.getLogger(getClass().getName());

    private final EventDispatcher eventDispatcher;

    @Inject
    public MediaSessionEventBridge(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }


    @Override
    public void OnNewStream(String s) {

    }

    @Override
    public void OnPeerDisconnected(String s) {

    }

    @Override
    public void OnDataChannelConnected() {

    }

    @Override
    public void OnDataChannelClosed() {

    }

    @Override
    public void OnConnected() {
        // RescueSessionController subscribes to MediaSessionConnectedEvent and stops the stream display in
        // response.
        eventDispatcher.dispatch(new MediaSessionConnectedEvent());
    }

    @Override
    public void OnDisconnected() {

    }

    @Override
    public void OnClosed() {
        // A closed session is reported as a ControlEvent; the OnDisconnected callback above
        // dispatches nothing.
        eventDispatcher.dispatch(new ControlEvent());

    }

    @Override
    public void OnSessionError(ErrorCode errorCode, String m) {
        // No event is dispatched, so an error reaches subscribers only if it also leads to a close
        // callback.
        logger.error("MediaSession OnSessionError: " + m + " Code: " + errorCode.toString());
    }

    @Override
    public void OnLocalAudioSendingStarted() {

    }

    @Override
    public void OnLocalAudioSendingStopped() {

    }

    @Override
    public void OnLocalVideoSendingStarted() {
        // LegacyPausedEvent marks the start of local video sending here, and
        // RescueSessionController answers it by calling streams.startInput().
        eventDispatcher.dispatch(new LegacyPausedEvent());
    }

    @Override
    public void OnLocalVideoSendingStopped() {
        // LegacyRecordingEvent marks the stop of local video sending, and RescueSessionController
        // answers it with streams.stopInput().
        eventDispatcher.dispatch(new LegacyRecordingEvent());
    }

    @Override
    public void OnCallQualityChanged(CallQuality callQuality) {

    }

    @Override
    public void OnPlayoutVolumeLevelChanged(float v) {

    }

    @Override
    public void OnRecordingVolumeLevelChanged(float v) {

    }

    @Override
    public void OnUserExperienceChanged(UserExperienceEventType userExperienceEventType, boolean b) {

    }

    @Override
    public void OnUserExperienceChanged(String s, UserExperienceEventType userExperienceEventType, boolean b) {

    }
    }
