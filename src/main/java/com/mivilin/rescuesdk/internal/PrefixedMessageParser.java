package com.mivilin.rescuesdk.internal;

public abstract class PrefixedMessageParser<T extends ProtocolMessage> extends TaggedMessage.TaggedMessageParser {
    public PrefixedMessageParser(String prefix) {
        super(prefix);
    }

    /**
     * Expects the prefix, a header line, a newline, then the payload. Returns null if the prefix
     * or the newline is missing.
     */
    @Override
    public final TaggedMessage<T> parse(String text) {
        if (!text.startsWith(prefix))
            return null;
        int headerEnd = text.indexOf('\n');
        if (headerEnd == -1)
            return null;

        String header = text.substring(0, headerEnd);
        String payload = text.substring(headerEnd + 1);

        int fullPayloadLength = parseLength(header);

        // The payload is cut to the length read from the header, which counts bytes, and a shorter
        // payload stays whole. For example, length 10 with 4 bytes keeps 4.
        byte[] payloadBytes = payload.getBytes();
        return createMessage(fullPayloadLength,
                header,
                payloadBytes.length > fullPayloadLength ? new String(payloadBytes, 0, fullPayloadLength) : payload);
    }

    protected abstract int parseLength(String header);

    @Override
    public ProtocolMessage parseMessage(String input) {
        return parse(input);
    }
}
