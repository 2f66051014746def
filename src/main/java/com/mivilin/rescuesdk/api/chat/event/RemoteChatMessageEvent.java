package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Carries a chat message from the technician.
 */
public class RemoteChatMessageEvent extends Event {
    private final String message;

    public RemoteChatMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
