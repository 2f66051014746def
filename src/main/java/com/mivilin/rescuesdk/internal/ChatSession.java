package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.chat.ChatClient;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.LocalChatMessageEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

/**
 * The customer's side of the chat: sends chat messages and typing notices on the session channel
 * until the chat is disconnected.
 */
class ChatSession implements ChatClient {

    /**
     * The receiving end shows typing for 3 seconds after each notice, so one notice per 2 seconds
     * keeps it shown while the customer types.
     */
    private static final long TYPING_INTERVAL_MS = 2000;

    private final StreamParams channel;
    private final EventDispatcher dispatcher;
    private final Clock clock;
    private long lastTyping = -TYPING_INTERVAL_MS;
    private volatile boolean connected = true;

    ChatSession(StreamParams channel, EventDispatcher dispatcher, Clock clock) {
        this.channel = channel;
        this.dispatcher = dispatcher;
        this.clock = clock;
    }

    @Override
    public void sendMessage(String message) {
        if (connected) {
            channel.sendMessage(new ChatMessage(message));
            dispatcher.dispatch(new LocalChatMessageEvent(message));
        }
    }

    @Override
    public synchronized void sendTyping() {
        long now = clock.uptimeMillis();
        if (connected && now - lastTyping >= TYPING_INTERVAL_MS) {
            lastTyping = now;
            channel.sendMessage(new TypingMessage());
        }
    }

    @Subscribe
    public void onChatDisconnected(ChatDisconnectedEvent event) {
        connected = false;
        dispatcher.remove(this);
    }
}
