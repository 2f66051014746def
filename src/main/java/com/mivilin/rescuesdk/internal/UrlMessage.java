package com.mivilin.rescuesdk.internal;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * URL:<length>{LF}<url>
 * -A web address the technician pushes; the length counts the UTF-8 bytes of <url>
 */
public class UrlMessage implements MessageContainer {

    private static final String PREFIX = "URL:";
    private final String url;

    public UrlMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String serialize() {
        return String.format(Locale.US, "%s%d\n%s", PREFIX, url.getBytes(StandardCharsets.UTF_8).length, url);
    }

    public static class UrlMessageFactory extends TaggedMessageConverter<UrlMessage> {
        @Override
        protected ProtocolMessage convert(TaggedMessage<UrlMessage> message) {
            return new UrlMessage(message.getData());
        }

        @Override
        protected MessageObserver<TaggedMessage<UrlMessage>> createTaggedParser() {
            return new UrlMessageHolder.UrlMessageParser();
        }
    }

    public static class UrlMessageHolder extends TaggedMessage<UrlMessage> {
        protected UrlMessageHolder(int length, String header, String data) {
            super(length, header, data);
        }

        @Override
        public MessageObserver<UrlMessage> createParser() {
            return new UrlMessageFactory();
        }

        public static class UrlMessageParser extends PrefixedMessageParser<UrlMessage> {
            public UrlMessageParser() {
                super(PREFIX);
            }

            @Override
            protected TaggedMessage<UrlMessage> createMessage(int length, String header, String data) {
                return new UrlMessageHolder(length, header, data);
            }

            @Override
            protected int parseLength(String header) {
                return Integer.parseInt(header.substring(prefix.length()));
            }
        }
    }
}
