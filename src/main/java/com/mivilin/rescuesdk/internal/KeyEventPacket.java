/*
 * Parses a keyboard event packet from four consecutive ints read through a PacketReader; the
 * factory is the only way to build one, since the constructor is private.
 */
package com.mivilin.rescuesdk.internal;

/**
 * A packet carrying a keyboard event.
 */
public class KeyEventPacket implements ParsedPacket {
    private int type;
    private int keycode;
    private int modifiers;
    private int deviceId;

    /**
     * The ints are read in the order type, keycode, modifiers, device id; reordering these reads
     * would swap the fields.
     */
    private KeyEventPacket(PacketReader reader) {
        type = reader.readInt();
        keycode = reader.readInt();
        modifiers = reader.readInt();
        deviceId = reader.readInt();
    }

    public int getType() {
        return type;
    }

    public int getKeycode() {
        return keycode;
    }

    public int getModifiers() {
        return modifiers;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * A class to create KeyEvents.
     */
    public static class KeyEventFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        /**
         * Creates a new KeyEvent.
         *
         * @param reader Source.
         * @return Packet.
         */
        public KeyEventPacket create(PacketReader reader) {
            return new KeyEventPacket(reader);
        }
    }
}
