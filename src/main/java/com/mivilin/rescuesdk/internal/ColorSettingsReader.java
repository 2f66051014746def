package com.mivilin.rescuesdk.internal;

/**
 * Packet 0x143: the transform of one whiteboard stroke, as its id and the six values of a 2D
 * affine matrix.
 */
public class ColorSettingsReader implements ParsedPacket {
    private final TransformedPointer pointer;

    private ColorSettingsReader(PacketReader reader) {
        // Wire order: id, then scaleX, skewY, skewX, scaleY, translateX, translateY.
        pointer = new TransformedPointer(reader.readInt(), reader.readFloat(), reader.readFloat(),
                reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
    }

    public TransformedPointer getPointer() {
        return pointer;
    }

    public static class Parser implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return new ColorSettingsReader(reader);
        }
    }
}
