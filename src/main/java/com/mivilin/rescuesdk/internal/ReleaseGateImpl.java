/*
 * Counts release credits, starting at three. Each release sends a ping and spends one credit, and
 * the gate closes when the count reaches zero; each incoming ping adds one credit and reopens the
 * gate. Example: three releases with no reply take the count 3, 2, 1, 0 and close the gate, so
 * awaitRelease blocks until the next ping makes the count 1. Once interrupted, release does
 * nothing, the gate stays open and every awaitRelease throws InterruptedException.
 */
package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

import org.slf4j.Logger;

/**
 * Gate that closes after a number of releases without acknowledgement; each ping packet
 * reopens it and a disconnect packet interrupts any waiter.
 */
public class ReleaseGateImpl implements ReleaseGate, ParsedPacketHandler {
    private static final PingMessage RELEASE_PACKET = new PingMessage();
    private static final int INITIAL_COUNT = 3;

    /**
     * Starts open, so callers do not block before the first three releases.
     */
    private ConditionVariable gate = new ConditionVariable(true);
    private MessageSender packetSender;
    private int remaining;
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());
    private boolean interrupted = false;

    public ReleaseGateImpl(MessageSender packetSender) {
        this.packetSender = packetSender;
        this.remaining = INITIAL_COUNT;
    }

    @Override
    public synchronized void release() {
        if (interrupted) {
            return;
        }
        packetSender.send(RELEASE_PACKET);

        remaining--;
        if (remaining == 0) {
            gate.close();
        }
    }

    @Override
    public synchronized void interrupt() {
        interrupted = true;
        gate.open();
    }

    @Override
    public void awaitRelease() throws InterruptedException {
        gate.block();
        if (interrupted) {
            throw new InterruptedException();
        }
    }

    @Override
    public boolean handles(ParsedPacket packet) {
        // Returns false for other session values and for packet types other than ping and session
        // value.
        boolean result = false;
        if (packet instanceof SessionValuePacket) {
            result = handleDisconnect((SessionValuePacket) packet);
        } else if (packet instanceof PingMessage) {
            result = true;
            addReleaseRef();
        }
        return result;
    }

    private boolean handleDisconnect(SessionValuePacket packet) {
        boolean result = false;
        // 20 is the disconnect value
        if (packet.getValue() == 20) {
            result = true;
            logger.info("RCPackets: SPECIAL: Disconnect!");
            interrupt();
        }
        return result;
    }

    private synchronized void addReleaseRef() {
        remaining++;
        gate.open();
    }
}
