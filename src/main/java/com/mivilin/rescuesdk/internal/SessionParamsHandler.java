/*
 * When session parameters report an initial chat state, a ChatSession is built over the pipeline,
 * announced with ChatConnectedEvent, and then added to the dispatcher. Otherwise nothing happens;
 * unlike ManualChatHandler, no disconnect event is sent.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class SessionParamsHandler implements MessageHandler<SessionParams> {

    private final RescueSessionPipeline pipeline;
    private final EventDispatcher dispatcher;

    @Override
    public void handleMessage(ProtocolMessage message) {
        // The cast throws ClassCastException for any other message type.
        onSessionParams((SessionParams) message);
    }

    @Inject
    SessionParamsHandler(RescueSessionPipeline pipeline, EventDispatcher dispatcher) {

        this.pipeline = pipeline;
        this.dispatcher = dispatcher;
    }

    public void onSessionParams(SessionParams message) {
        if (message.isInitialChatState()) {
            // Uses the pipeline this handler was built with; DefaultHandlerProvider passes in the
            // pipeline it is building handlers for.
            ChatSession chatSession = new ChatSession(pipeline, dispatcher, new SystemUptimeClock());
            dispatcher.dispatch(new ChatConnectedEvent(chatSession));
            dispatcher.add(chatSession);
        }
    }
}
