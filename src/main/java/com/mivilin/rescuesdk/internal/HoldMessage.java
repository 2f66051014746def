/*
 * The hold message is exactly "HOLD\n" in both directions. serialize writes it, and the parser
 * matches only text equal to it, not text that merely starts with it.
 */
package com.mivilin.rescuesdk.internal;

public class HoldMessage implements ProtocolMessage {

    private static final String PREFIX = "HOLD\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class HoldMessageParser extends MatchingMessageParser<HoldMessage> {

        @Override
        protected boolean matches(String msg) {
            return msg.equals(PREFIX);
        }

        @Override
        protected HoldMessage createFromText(String msg) {
            return createHoldMessage(msg);
        }

        /**
         * The text is not read; each match yields a new HoldMessage with no fields.
         */
        protected HoldMessage createHoldMessage(String msg) {
            return new HoldMessage();
        }
    }

}
