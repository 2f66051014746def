/*
 * Carries the manual chat state as "MANUALCHAT:1\n" or "MANUALCHAT:0\n". The nested parser reads
 * the text between the prefix and the first newline.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class ManualChatMessage implements ProtocolMessage {

    public static final String PREFIX = "MANUALCHAT:";
    private boolean enabled;

    public ManualChatMessage(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String serialize() {
        String stateVal = enabled ? "1" : "0";
        return String.format(Locale.US, "%s%s\n", PREFIX, stateVal);
    }

    public static class ManualChatParser implements MessageObserver<ManualChatMessage> {

        @Override
        public ManualChatMessage parse(String message) {
            return createMessage(message);
        }

        public ManualChatMessage createMessage(String message) {
            if (message.startsWith(PREFIX)) {
                int endPos = message.indexOf("\n");
                // Only the exact text "1" enables; "0", an empty value or any other text gives
                // disabled. Example: for "MANUALCHAT:1\nHOLD\n", endPos is 12, so substring(11,
                // 12) is "1". The prefix has no newline, so endPos is never below the prefix
                // length.
                String stateStr = message.substring(PREFIX.length(), endPos);
                return new ManualChatMessage(stateStr.contentEquals("1"));
            } else {
                return null;
            }
        }
    }
}
