package com.mivilin.rescuesdk.internal;

/** Packet for an int value and 2 floats. */
public class ResultPositionPacket implements ParsedPacket {
    int resultCode;
    float x;
    float y;

    /**
     * Read in wire order: an int result code, then x and y as floats.
     */
    private ResultPositionPacket(PacketReader reader) {
        resultCode = reader.readInt();
        x = reader.readFloat();
        y = reader.readFloat();
    }

    public int getResultCode() {
        return resultCode;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** A class to create ResultPosition packets.*/
    public static class ResultPositionFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        /**
         * Create a new ResultPositionPacket
         *
         * @param reader Packet reader.
         * @return Packet object.
         */
        public ResultPositionPacket create(PacketReader reader) {
            return new ResultPositionPacket(reader);
        }
    }
}
