/*
 * Protocol message asking for log files, serialized as the bare REQLOGFILE line. Its parser
 * accepts any text that starts with that line and ignores the rest of the text. It always builds a
 * fresh message that carries no data.
 */
package com.mivilin.rescuesdk.internal;

/**
 * REQLOGFILE{LF}
 * -Request to send the log file(s)
 */
public class LogFileRequest implements ProtocolMessage {
    private static final String PREFIX = "REQLOGFILE\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class LogFileRequestParser extends PrefixedParser {
        public LogFileRequestParser() {
            super(PREFIX);
        }

        @Override
        protected ProtocolMessage createFromText(String text) {
            return createLogFileRequest(text);
        }

        protected LogFileRequest createLogFileRequest(String text) {
            return new LogFileRequest();
        }
    }
}
