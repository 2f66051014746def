package com.mivilin.rescuesdk.internal;

/**
 * SESSIONCLOSEDBYTECH{LF}
 * -The technician closed the session
 */
public class SessionClosedByTechMessage implements ProtocolMessage {
    private static final String PREFIX = "SESSIONCLOSEDBYTECH\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class SessionClosedByTechParser extends PrefixedParser<SessionClosedByTechMessage> {
        public SessionClosedByTechParser() {
            super(PREFIX);
        }

        @Override
        protected SessionClosedByTechMessage createFromText(String text) {
            return new SessionClosedByTechMessage();
        }
    }
}
