/*
 * Protocol message requesting a transfer, serialized as the bare TRANSFER line. Its parser matches
 * text that starts with that line, disregards the remainder and returns a new message with no
 * data.
 */
package com.mivilin.rescuesdk.internal;

/**
 * TRANSFER{LF}
 * -Transfer request
 */
public class TransferMessage implements ProtocolMessage {
    private static final String PREFIX = "TRANSFER\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class TransferParser extends PrefixedParser {
        public TransferParser() {
            super(PREFIX);
        }

        @Override
        protected ProtocolMessage createFromText(String text) {
            return createTransfer(text);
        }

        protected TransferMessage createTransfer(String text) {
            return new TransferMessage();
        }
    }
}
