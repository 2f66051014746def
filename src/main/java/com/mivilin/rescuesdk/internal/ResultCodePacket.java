package com.mivilin.rescuesdk.internal;

/** Simple packet with a result value. */
public class ResultCodePacket implements ParsedPacket {
    int resultCode;
    /**
     * The body is a single int result code.
     */
    private ResultCodePacket(PacketReader reader) {
        resultCode = reader.readInt();
    }

    public int getResultCode() {
        return resultCode;
    }

    /** A class to create ResultCode packets. */
    public static class ResultCodeFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        /**
         * Create a new ResultCodePacket
         *
         * @param reader Packet reader.
         * @return Packet object.
         */
        public ResultCodePacket create(PacketReader reader) {
            return new ResultCodePacket(reader);
        }
    }
}
