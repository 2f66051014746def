package com.mivilin.rescuesdk.internal;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * CHAT:<length>{LF}<text>
 * -A chat message; the length counts the UTF-8 bytes of <text>
 */
public class ChatMessage implements MessageContainer {

    private static final String PREFIX = "CHAT:";
    private final String text;

    public ChatMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String serialize() {
        return String.format(Locale.US, "%s%d\n%s", PREFIX, text.getBytes(StandardCharsets.UTF_8).length, text);
    }

    public static class ChatMessageFactory extends TaggedMessageConverter<ChatMessage> {
        @Override
        protected ProtocolMessage convert(TaggedMessage<ChatMessage> message) {
            return new ChatMessage(message.getData());
        }

        @Override
        protected MessageObserver<TaggedMessage<ChatMessage>> createTaggedParser() {
            return new ChatMessageHolder.ChatMessageParser();
        }
    }

    public static class ChatMessageHolder extends TaggedMessage<ChatMessage> {
        protected ChatMessageHolder(int length, String header, String data) {
            super(length, header, data);
        }

        @Override
        public MessageObserver<ChatMessage> createParser() {
            return new ChatMessageFactory();
        }

        public static class ChatMessageParser extends PrefixedMessageParser<ChatMessage> {
            public ChatMessageParser() {
                super(PREFIX);
            }

            @Override
            protected TaggedMessage<ChatMessage> createMessage(int length, String header, String data) {
                return new ChatMessageHolder(length, header, data);
            }

            @Override
            protected int parseLength(String header) {
                return Integer.parseInt(header.substring(prefix.length()));
            }
        }
    }
}
