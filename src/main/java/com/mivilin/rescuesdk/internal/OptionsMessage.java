/*
 * Options line. serialize writes "OPTIONS:\n" when options is 0 and "OPTIONS:<n>\n" otherwise. The
 * parser recognizes only the empty form and builds it with the private constructor, which leaves
 * options at 0, so a parsed message serializes back to exactly the text it matched.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class OptionsMessage implements ProtocolMessage {

    private int options;

    public OptionsMessage(int options) {
        this.options = options;
    }

    private OptionsMessage() {
    }

    @Override
    public String serialize() {
        if (options == 0) {
            return "OPTIONS:\n";
        } else {
            return String.format(Locale.US, "OPTIONS:%d\n", options);
        }
    }

    public static class OptionsParser implements MessageObserver<OptionsMessage> {

        @Override
        public OptionsMessage parse(String message) {
            return createOptions(message);
        }

        public OptionsMessage createOptions(String message) {

            // A line with a value, such as "OPTIONS:5\n", is not matched, and null is returned.
            if (message.startsWith("OPTIONS:\n")) {
                return new OptionsMessage();
            } else return null;

        }
    }
}
