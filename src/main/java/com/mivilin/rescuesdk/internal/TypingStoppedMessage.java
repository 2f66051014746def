package com.mivilin.rescuesdk.internal;

/**
 * TYPINGSTOPPED{LF}
 * -The sender stopped typing
 */
public class TypingStoppedMessage implements ProtocolMessage {
    private static final String PREFIX = "TYPINGSTOPPED\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class TypingStoppedParser extends PrefixedParser<TypingStoppedMessage> {
        public TypingStoppedParser() {
            super(PREFIX);
        }

        @Override
        protected TypingStoppedMessage createFromText(String text) {
            return new TypingStoppedMessage();
        }
    }
}
