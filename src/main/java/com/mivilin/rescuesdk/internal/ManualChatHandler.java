/*
 * Reacts to a manual chat toggle. When it is enabled, a new ChatSession is built over the
 * pipeline, announced with ChatConnectedEvent, and then added to the dispatcher. When it is
 * disabled, only ChatDisconnectedEvent is dispatched.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class ManualChatHandler implements MessageHandler {
    private final RescueSessionPipeline pipeline;
    private final EventDispatcher dispatcher;


    ManualChatHandler(RescueSessionPipeline pipeline, EventDispatcher dispatcher) {
        this.pipeline = pipeline;
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(ProtocolMessage message) {
        // The cast throws ClassCastException if this handler is ever given a message of another
        // type.
        onManualChat((ManualChatMessage) message);
    }

    public void onManualChat(ManualChatMessage message) {
        if (message.isEnabled()) {
            // Every enabled message creates and adds a new session; no earlier session is looked
            // up or reused.
            ChatSession chatSession = new ChatSession(pipeline, dispatcher, new SystemUptimeClock());
            dispatcher.dispatch(new ChatConnectedEvent(chatSession));
            dispatcher.add(chatSession);
        } else {
            dispatcher.dispatch(new ChatDisconnectedEvent());
        }
    }
}
