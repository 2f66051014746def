package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.chat.event.RemoteChatMessageEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

/**
 * Turns the technician's chat message into a RemoteChatMessageEvent.
 */
class ChatMessageHandler implements MessageHandler<ChatMessage> {

    private final EventDispatcher dispatcher;

    @Inject
    ChatMessageHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(ProtocolMessage message) {
        dispatcher.dispatch(new RemoteChatMessageEvent(((ChatMessage) message).getText()));
    }
}
