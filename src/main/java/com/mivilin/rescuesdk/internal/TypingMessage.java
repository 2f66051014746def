package com.mivilin.rescuesdk.internal;

/**
 * TYPING{LF}
 * -The sender is typing a chat message
 */
public class TypingMessage implements ProtocolMessage {
    private static final String PREFIX = "TYPING\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class TypingParser extends PrefixedParser<TypingMessage> {
        public TypingParser() {
            super(PREFIX);
        }

        @Override
        protected TypingMessage createFromText(String text) {
            return new TypingMessage();
        }
    }
}
