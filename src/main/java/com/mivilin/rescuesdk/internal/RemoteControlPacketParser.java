/*
 * Reassembles a byte stream of length-prefixed packets from chunks of any size and dispatches each
 * complete packet. onData copies chunks into a fixed buffer, and after each copy processBuffer
 * walks every whole packet. Each packet is built by the factory registered for its type and
 * offered to the handlers in list order until one accepts it. A trailing partial packet moves to
 * the front of the buffer and waits for more data.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class RemoteControlPacketParser extends AbstractPacketSender {

    public static final int TYPE_ID = 1380144204;

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    /**
     * Holds 64000 bytes; a packet longer than that can never complete and is dropped when the
     * buffer fills.
     */
    private byte[] buffer = new byte[64000];

    /**
     * Number of valid bytes at the start of buffer; always between 0 and buffer.length.
     */
    private int bufferedLength;

    private final List<ParsedPacketHandler> handlers;

    private final Map<Integer, PacketFactory> parsers;

    @Inject
    public RemoteControlPacketParser(Map<Integer, PacketFactory> parsers, @Assisted List<ParsedPacketHandler> handlers) {
        super(false, TYPE_ID);
        this.handlers = handlers;
        this.parsers = parsers;
    }

    @Override
    public void onData(byte[] data) {
        int consumed = 0;
        while (consumed < data.length) {
            // A buffer still full after processing held no complete packet, so its contents are
            // discarded to let the stream continue.
            if (bufferedLength == buffer.length) {
                logger.warn("RCCB: buffer full without a complete packet, discarding {} bytes.", bufferedLength);
                bufferedLength = 0;
            }
            // Copies at most the free space, so a large chunk passes through processBuffer in
            // several rounds; for example, 100000 bytes into an empty buffer are handled as 64000
            // and then 36000.
            int count = Math.min(data.length - consumed, buffer.length - bufferedLength);
            System.arraycopy(data, consumed, buffer, bufferedLength, count);
            bufferedLength += count;
            consumed += count;
            processBuffer();
        }
    }

    private void processBuffer() {
        // Fewer than 8 buffered bytes are never parsed.
        if (bufferedLength >= 8) {
            int offset = 0;
            while (bufferedLength - offset >= 8) {
                PacketReader reader = new PacketReader(buffer, offset);
                int packetLength = reader.getTotalLength();
                // A length under 8 ends this pass; the bytes stay buffered.
                if (packetLength < 8) {
                    logger.debug("RCCB: invalid size.");
                    break;
                }
                // For example, with 20 bytes buffered and a header giving 32, the parser waits for
                // 12 more.
                if (packetLength > bufferedLength - offset) {
                    logger.debug("RCCB: insufficient data, wait for next chunk");
                    break;
                }
                ParsedPacket command = parsePacket(reader);
                // An unknown type and a packet no handler accepts are both logged and skipped; the
                // offset still advances past them.
                if (null == command || !dispatch(command)) {
                    logger.warn("Unhandled RC Packet: {}", reader.getType());
                }
                offset += packetLength;
            }
            // Keep the incomplete remainder at the start of the buffer
            System.arraycopy(buffer, offset, buffer, 0, bufferedLength - offset);
            bufferedLength -= offset;
            if (bufferedLength > 0) {
                logger.info("RCCB: remaining {}.", bufferedLength);
            }
        } else {
            logger.debug("RCCB: insufficient data.");
        }
    }

    private ParsedPacket parsePacket(PacketReader reader) {
        PacketFactory factory = parsers.get(reader.getType());
        if (null == factory) {
            return null;
        }
        return factory.read(reader);
    }

    private boolean dispatch(ParsedPacket command) {
        for (ParsedPacketHandler handler : handlers) {
            if (handler.handles(command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assisted-injection factory: the handler list is supplied on each call, and the parser map
     * comes from injection.
     */
    public interface Factory {

        RemoteControlPacketParser create(List<ParsedPacketHandler> handlers);
    }
}
