/*
 * Base for channel handlers that send over a RescueChannel: onConnected stores the channel, and
 * onCommand and onEvent both end in write, which cuts the bytes into Packets tagged with this
 * sender's id and sends them in order. Before onConnected has run every write returns false, and a
 * failed send also returns false. Encrypted senders send with low priority, the others with high
 * priority.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

public abstract class AbstractPacketSender implements PacketHandler {
    private RescueChannel connection;
    private final boolean encrypted;
    private final int id;

    public AbstractPacketSender(boolean encrypted, int channelId) {
        this.encrypted = encrypted;
        this.id = channelId;
    }

    @Override
    abstract public void onData(byte[] data);

    @Override
    public final int id() {
        return id;
    }

    @Override
    public void onConnected(RescueChannel connection) {
        this.connection = connection;
    }

    @Override
    public boolean onCommand(int... command) {
        // Each int takes four bytes at offset i*4, so three commands make a 12-byte buffer.
        byte[] buf = new byte[command.length * 4];
        int i = 0;
        for (int c : command) {
            ByteUtils.writeInt(buf, c, i * 4);
            i++;
        }
        return write(buf);
    }

    @Override
    public boolean onEvent(String event, Object... args) {
        // Formats only when arguments are given, so a bare event containing % is sent unchanged.
        if ( args != null && args.length != 0 ) {
            event = String.format(Locale.US, event, args);
        }

        try {
            return write(event.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    @Override
    public boolean write(byte[] data) {
        if (connection == null) {
            return false;
        }
        List<Packet> packets = Packet.split(id(), data);
        try {
            sendPackets(packets);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Synchronized so the chunks of two writes from this sender do not interleave.
     */
    private synchronized void sendPackets(List<Packet> packets) throws RescueChannel.SendException {
        for (final Packet p : packets) {
            if (encrypted) {
                connection.send(PrioritizedPacket.withLowPriority(p));
            } else {
                connection.send( PrioritizedPacket.withHighPriority(p));
            }
        }
    }

    @Override
    public void flush() {
        connection.flush();
    }

    protected void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

}
