/*
 * Fixed-content message. serialize always writes "CHATPERM:-1\n", and the nested parser accepts
 * any text that starts with "CHATPERM:", ignoring the rest, and returns null for anything else.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class ChatPermissionMessage implements ProtocolMessage {

    private static final String PREFIX = "CHATPERM:";
    private static final String FORMAT = PREFIX + "%d\n";
    private static final int PERMISSION_NONE = -1;

    @Override
    public String serialize() {
        // Locale.US keeps the minus sign and the digits in plain ASCII.
        return String.format(Locale.US, FORMAT, PERMISSION_NONE);
    }

    public static class ChatPermissionParser implements MessageObserver<ChatPermissionMessage> {

        @Override
        public ChatPermissionMessage parse(String message) {
            return createChatPermission(message);
        }

        public ChatPermissionMessage createChatPermission(String message) {
            if (message.startsWith(PREFIX)) {
                return new ChatPermissionMessage();
            } else return null;

        }
    }
}
