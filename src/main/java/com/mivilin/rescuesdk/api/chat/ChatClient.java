package com.mivilin.rescuesdk.api.chat;

/**
 * Sends the customer's chat to the technician; carried by
 * {@link com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent}.
 */
public interface ChatClient {

    /**
     * Sends a chat message to the technician.
     */
    void sendMessage(String message);

    /**
     * Tells the technician that the customer is typing.
     */
    void sendTyping();
}
