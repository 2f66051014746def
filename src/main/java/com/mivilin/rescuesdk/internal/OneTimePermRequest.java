/*
 * Protocol message asking for one-time permission, serialized as the bare REQONETIMEPERM line. Its
 * parser matches any text that starts with that line, ignores anything after it, and returns a new
 * empty message.
 */
package com.mivilin.rescuesdk.internal;

/**
 * REQONETIMEPERM{LF}
 * -Request for one-time permission
 */
public class OneTimePermRequest implements ProtocolMessage {
    private static final String PREFIX = "REQONETIMEPERM\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class OneTimePermRequestParser extends PrefixedParser {
        public OneTimePermRequestParser() {
            super(PREFIX);
        }

        @Override
        protected ProtocolMessage createFromText(String text) {
            return createOneTimePermRequest(text);
        }

        protected OneTimePermRequest createOneTimePermRequest(String text) {
            return new OneTimePermRequest();
        }
    }
}
