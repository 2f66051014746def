/*
 * Protocol message asking to close the connection, serialized as the bare TECHCLOSE line. Its
 * parser matches any text that starts with that line, ignores what follows and returns a new empty
 * message.
 */
package com.mivilin.rescuesdk.internal;

/**
 * TECHCLOSE{LF}
 * -Request to close the connection
 */
public class TechCloseMessage implements ProtocolMessage {
    private static final String PREFIX = "TECHCLOSE\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class TechCloseParser extends PrefixedParser {
        public TechCloseParser() {
            super(PREFIX);
        }

        @Override
        protected ProtocolMessage createFromText(String text) {
            return createTechClose(text);
        }

        protected TechCloseMessage createTechClose(String text) {
            return new TechCloseMessage();
        }
    }
}
