/*
 * Immutable request message holding an id, a type and a data string, together with its text wire
 * format and its decoder. serialize writes the header REQ:id:type:length, a newline, then the
 * data. The nested RequestHeaderSpec recognises the REQ: prefix and reads the length field to know
 * how much data follows. RequestDecoder turns the resulting TaggedMessage back into a
 * ChatActionRequest by splitting the header on colons. The parser classes create each other:
 * RequestEncoder.createParser returns a RequestDecoder, whose createTaggedParser returns a
 * RequestHeaderSpec.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

final public class ChatActionRequest implements ProtocolMessage {

    private final int id;
    private final String type, data;

    public ChatActionRequest(int id, String type, String data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public int getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getData() {
        return this.data;
    }

    public String serialize() {
        // Example: id 7, type INFO and data abc give REQ:7:INFO:3, a newline, then abc. The length
        // is data.length(), a count of UTF-16 chars rather than bytes.
        return String.format(Locale.US, "REQ:%d:%s:%d\n%s", this.id, this.type, this.data.length(), this.data);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ChatActionRequestMessage");
        sb.append("{id=").append(id);
        sb.append(", type='").append(type).append('\'');
        sb.append(", data='").append(data).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatActionRequest)) return false;

        ChatActionRequest that = (ChatActionRequest) o;

        if (id != that.id) return false;
        // Each field is compared in a null-tolerant way. hashCode below combines the same three
        // fields, so equal requests always hash equally.
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return !(data != null ? !data.equals(that.data) : that.data != null);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    public static class RequestEncoder extends TaggedMessage<ChatActionRequest> {

        protected RequestEncoder(int id, String type, String data) {
            super(id, type, data);
        }

        @Override
        public MessageObserver<ChatActionRequest> createParser() {
            return new RequestDecoder();
        }

        /**
         * Header spec for REQ: lines. It builds RequestEncoder instances and delegates length
         * parsing to the decoder's static header helper.
         */
        public static class RequestHeaderSpec extends PrefixedMessageParser {

            public RequestHeaderSpec() {
                super("REQ:");
            }

            @Override
            protected TaggedMessage<ChatActionRequest> createMessage(int id, String type, String data) {
                return new RequestEncoder(id, type, data);
            }

			@Override
			protected int parseLength(String header) {
				return RequestDecoder.parseLength(header);
			}
        }
    }

    public static class RequestDecoder extends TaggedMessageConverter {
        @Override
        protected ProtocolMessage convert(TaggedMessage taggedMessage) {
            return buildRequest(taggedMessage);
        }

        @Override
        protected MessageObserver<TaggedMessage<ChatActionRequest>> createTaggedParser() {
            return new RequestEncoder.RequestHeaderSpec();
        }

        /**
         * Id and type come from header fields 1 and 2. The data comes from the tagged message
         * body, not from the header.
         */
        protected ChatActionRequest buildRequest(TaggedMessage<ChatActionRequest> message) {

            final String headerLine = message.getHeaderLine();
            final int id = parseId(headerLine);
            final String type = parseType(headerLine);
            return new ChatActionRequest(id, type, message.getData());
        }

        private static int parseId(String headerLine) {
            try {
                // After split(":"), field 0 is REQ, field 1 the id, field 2 the type and field 3
                // the length. A missing or non-numeric field is rethrown as a RuntimeException
                // that quotes the header.
                return Integer.parseInt(headerLine.split(":")[1]);
            } catch (Exception e) {
                throw new RuntimeException("Unable to parse ID from \"" + headerLine + "\"");
            }
        }

        private static String parseType(String headerLine) {
            try {
                return headerLine.split(":")[2];
            } catch (Exception e) {
                throw new RuntimeException("Unable to parse TYPE from \"" + headerLine + "\"");
            }
        }

        private static int parseLength(String headerLine) {
            try {
                // For the header REQ:7:INFO:3 this returns 3.
                return Integer.parseInt(headerLine.split(":")[3]);
            } catch (Exception e) {
                throw new RuntimeException("Unable to parse LENGTH from \"" + headerLine + "\"");
            }
        }
    }
}
