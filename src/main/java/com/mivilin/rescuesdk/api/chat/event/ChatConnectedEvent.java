package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.chat.ChatClient;

/**
 * Indicates the chat with the technician has started.
 */
public class ChatConnectedEvent extends ChatConnectionStateEvent {
    private final ChatClient chatClient;

    public ChatConnectedEvent(ChatClient chatClient) {
        this.chatClient = chatClient;
    }

    /**
     * @return the client that sends the customer's chat
     */
    public ChatClient getChatClient() {
        return chatClient;
    }
}
