/*
 * Holds one shared session controller taken from a pool and forwards lifecycle calls, target
 * updates and incoming media packets to it. The constructor obtains the session and waits until
 * the pool delivers it, so later methods use it without a null check. stop returns the reference
 * to the pool.
 */
package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

import java.util.Set;

public class MediaSessionController extends BaseSessionComponent implements ParsedPacketHandler {
    private final MediaEventPublisher sessionCallbacks;
    private final ObjectPool<SessionController> mediaSessionMediatorHolder;
    private SessionController mediaSession = null;

    public MediaSessionController(MessageSender messageSender, ObjectPool<SessionController> mediaSessionMediatorHolder) {
        this.mediaSessionMediatorHolder = mediaSessionMediatorHolder;

        final ConditionVariable variable = new ConditionVariable();
        mediaSessionMediatorHolder.obtain(session -> setMediaSession(variable, session));
        // The pool delivers through a callback, possibly later. Without this wait, mediaSession
        // could still be null when the first call arrives.
        variable.block();

        sessionCallbacks = new MediaEventPublisher(messageSender);
    }

    private void setMediaSession(ConditionVariable variable, SessionController session) {
        this.mediaSession = session;
        variable.open();
    }

    @Override
    public void updateTargets(Set<RemoteOption> targetIds) {
        // The same publisher serves as both callback arguments, so all session events go back out
        // through messageSender.
        mediaSession.startSession(sessionCallbacks, sessionCallbacks, targetIds);
    }

    @Override
    public void attach(SessionComponent.Context context) {
    }

    @Override
    public void pause() {
        mediaSession.pause();
    }

    @Override
    public void resume() {
        mediaSession.resume();
    }

    @Override
    public synchronized void stop() {
        mediaSession.stop();
        // Returns the reference taken by obtain in the constructor. Each stop call releases once.
        mediaSessionMediatorHolder.release();
    }

    @Override
    public boolean handles(ParsedPacket packet) {
        if (packet instanceof MessagePacket) {
            MessagePacket messagePacket = (MessagePacket) packet;
            mediaSession.onMediaMessage(messagePacket.getMessage());
            // Message packets are always claimed once they are forwarded.
            return true;
        } else if (packet instanceof SessionValuePacket) {
            return handleFreezeCommand((SessionValuePacket) packet);
        }
        return false;
    }

    private boolean handleFreezeCommand(SessionValuePacket packet) {
        // Value 60 freezes and 61 unfreezes. Any other value returns false, so the packet is
        // reported as not handled.
        switch (packet.getValue()) {
            case 60:
                mediaSession.freeze();
                return true;
            case 61:
                mediaSession.unfreeze();
                return true;
            default:
                return false;
        }
    }
}
