/*
 * Heartbeat listener that, on each tick, sends a Heartbeat payload with no fields set through its
 * protocol channel. Equality and hash code depend only on that channel, so two senders on one
 * channel count as equal.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import rescueProtocol.Heartbeat;
import rescueProtocol.Payload;

public final class HeartbeatSender implements HeartbeatListener {
    private final ProtocolChannel channel;

    @Inject
    public HeartbeatSender(ProtocolChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onTick() {
        channel.send(Payload.asPayload(new Heartbeat.Builder()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeartbeatSender that = (HeartbeatSender) o;

        return channel != null ? channel.equals(that.channel) : that.channel == null;

    }

    @Override
    public int hashCode() {
        return channel != null ? channel.hashCode() : 0;
    }
}
