/*
 * Immutable gateway message keeping its raw text and a MessageType taken from the text's prefix;
 * equals and hashCode use both fields.
 */
package com.mivilin.rescuesdk.internal;

final public class GatewayMessage {

    final private String text;

    private final MessageType type;

    public GatewayMessage(String text) {
        this.text = text;
        type = parseType(text);
    }

    /**
     * Returns the first MessageType, in declaration order, whose name the text starts with; "PONG
     * 5" skips PING and gives PONG, while null or unmatched text gives UNKNOWN.
     */
    private MessageType parseType(String text) {
        if (text != null) {
            for (MessageType type : MessageType.values()) {
                if (text.startsWith(type.name()))
                    return type;
            }
        }
        return MessageType.UNKNOWN;
    }

    public MessageType getType() {
        return type;
    }
    
    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof GatewayMessage))
            return false;
        GatewayMessage other = (GatewayMessage) obj;
        // Two null texts count as equal; the enum type is compared by identity.
        if (text == null) {
            if (other.text != null)
                return false;
        } else if (!text.equals(other.text))
            return false;
        if (type != other.type)
            return false;
        return true;
    }

}
