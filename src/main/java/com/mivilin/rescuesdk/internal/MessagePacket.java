/*
 * Carries a text message both ways: the factory reads the whole packet body as one string, and
 * toBytes writes the message as UTF-8 under MESSAGE_PACKET.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.charset.Charset;

/**
 * The packet of code 0x140H is text message.
 */
@SuppressWarnings("unused")
public class MessagePacket implements ParsedPacket, BinaryPayload {
    private String message;

    /**
     * Constructor for MessagePacket class.
     *
     * @param message the message
     */
    public MessagePacket(String message) {
        // A null message is accepted here, but toBytes then throws NullPointerException when it
        // calls getBytes.
        this.message = message;
    }

    private MessagePacket(PacketReader reader) {
        // The string spans the entire data length, so nothing follows the text in the packet.
        message = reader.readString(reader.getDataLength());
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = message.getBytes(Charset.forName("UTF-8"));

        // The length passed is the UTF-8 byte count, not the character count; a message holding
        // only é is 2 bytes.
        PacketWriter writer = new PacketWriter(PacketTypes.MESSAGE_PACKET, bytes.length);
        writer.putBytes(bytes);
        return writer.toBytes();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessagePacket)) return false;

        MessagePacket that = (MessagePacket) o;

        // Null-safe comparison: two packets whose messages are both null are equal.
        return !(message != null ? !message.equals(that.message) : that.message != null);

    }

    @Override
    public int hashCode() {
        return message != null ? message.hashCode() : 0;
    }

    public static class MessageFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        public MessagePacket create(PacketReader reader) {
            return new MessagePacket(reader);
        }
    }
}
