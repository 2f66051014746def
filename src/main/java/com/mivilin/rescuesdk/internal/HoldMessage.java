package com.mivilin.rescuesdk.internal;

public class HoldMessage implements Message {

    private static final String PREFIX = "HOLD\n";

    @Override
    public String serialize() {
        return PREFIX;
    }

    public static class HoldMessageParser extends AbstractPrefixedParser {

        @Override
        protected boolean matchesPrefix(String msg) {
            // This compares for equality, so the input must be exactly "HOLD\n", not merely start
            // with it.
            return msg.equals(PREFIX);
        }

        @Override
        protected Message createMessage(String msg) {
            return createHoldMessage(msg);
        }

        protected HoldMessage createHoldMessage(String msg) {
            return new HoldMessage();
        }
    }

}
