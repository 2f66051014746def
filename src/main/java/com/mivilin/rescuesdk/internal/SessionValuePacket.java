package com.mivilin.rescuesdk.internal;

/**
 * The packet of code 0x131H carrying a single int value.
 */
public class SessionValuePacket implements BinaryPayload {
    /**
     * The only field. Equality and hash depend on it alone.
     */
    private int value;

    /**
     * Body is exactly one int. This constructor is used only by ValueFactory.
     */
    private SessionValuePacket(PacketReader reader) {
        value = reader.readInt();
    }

    /**
     * Constructor for SessionValuePacket class.
     *
     * @param value the session value
     */
    public SessionValuePacket(int value) {
        this.value = value;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionValuePacket)) return false;

        SessionValuePacket that = (SessionValuePacket) o;

        if (value != that.value) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The value itself is the hash, consistent with equals.
        return value;
    }

    @Override
    public byte[] toBytes() {
        // Type 0x131 with a 4-byte body holding the single int.
        PacketWriter writer = new PacketWriter(PacketTypes.SESSION_ID_PACKET, 4);
        writer.putInt(value);
        return writer.toBytes();
    }

    /**
     * A class to create SessionValuePackets.
     */
    public static class ValueFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        /**
         * Creates a new SessionValuePacket.
         *
         * @param reader Source.
         * @return Parsed packet.
         */
        public SessionValuePacket create(PacketReader reader) {
            return new SessionValuePacket(reader);
        }
    }
}
