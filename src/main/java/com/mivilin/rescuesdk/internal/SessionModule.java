/*
 * Guice module that wires up session message handling. It binds the generic handler keys to their
 * classes, adds RescueSessionPipeline to the PacketHandlers set, binds MessageRouter, and selects
 * DefaultHandlerProvider as the MessageHandlerFactory. provideParsers supplies the parsers in the
 * order they are tried. provideHandlers supplies a map from message class to handler, mostly
 * EventForwardingHandler instances that are each given an event built around the session. The
 * handlers for ManualChatMessage and OptionsMessage come instead from the map that
 * DefaultHandlerProvider builds for each pipeline.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionHoldEvent;
import com.mivilin.rescuesdk.api.session.event.SessionTransferEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleClosedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionModule extends AbstractModule {

    @Override
    protected void configure() {
        // A TypeLiteral is needed because a wildcard generic type cannot be written as a plain
        // Class key. These keys are what the parameters of provideHandlers ask for.
        bind(new TypeLiteral<MessageHandler<? extends TypingMessage>>() {}).to(TypingHandler.class);
        bind(new TypeLiteral<MessageHandler<? extends ChatMessage>>() {}).to(ChatMessageHandler.class);
        bind(new TypeLiteral<MessageHandler<? extends UrlMessage>>() {}).to(UrlHandler.class);
        bind(new TypeLiteral<MessageHandler<? extends SessionParams>>() {}).to(SessionParamsHandler.class);
        // Adds the pipeline to the PacketHandlers-annotated set of PacketHandlers; other modules
        // can add further entries to the same set.
        Multibinder.newSetBinder(binder(), PacketHandler.class, PacketHandlers.class).addBinding().to(RescueSessionPipeline.class);
        // An untargeted binding with no scope given here, so Guice builds MessageRouter itself,
        // and each injection without a scope annotation gets a new instance.
        bind(MessageRouter.class);
        bind(MessageHandlerFactory.class).to(DefaultHandlerProvider.class);
    }

    @Provides
    public List<MessageObserver<? extends ProtocolMessage>> provideParsers() {
        // A new list is built on each call. The router tries these parsers in this order against
        // the start of its buffer, so when two parsers would accept the same text, the earlier one
        // wins.
        List<MessageObserver<? extends ProtocolMessage>> parsers = new ArrayList<>();

        parsers.add(new TransferMessage.TransferParser());
        parsers.add(new SessionClosedByTechMessage.SessionClosedByTechParser());
        parsers.add(new OneTimePermRequest.OneTimePermRequestParser());
        parsers.add(new TypingMessage.TypingParser());
        parsers.add(new TypingStoppedMessage.TypingStoppedParser());
        parsers.add(new HoldMessage.HoldMessageParser());
        parsers.add(new TechCloseMessage.TechCloseParser());
        parsers.add(new LogFileRequest.LogFileRequestParser());
        parsers.add(new OptionsMessage.OptionsParser());
        parsers.add(new NickMessage.NickParser());
        parsers.add(new ChatMessage.ChatMessageHolder.ChatMessageParser());
        parsers.add(new UrlMessage.UrlMessageHolder.UrlMessageParser());
        parsers.add(new SessionParams.SessionParamsMessage.SessionParamsParser());
        parsers.add(new ManualChatMessage.ManualChatParser());

        return parsers;
    }


    @Provides
    public Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> provideHandlers(Session session,
                                                                                            EventDispatcher dispatcher,
                                                                                            MessageHandler<? extends TypingMessage> typingHandler,
                                                                                            MessageHandler<? extends ChatMessage> chatHandler,
                                                                                            MessageHandler<? extends UrlMessage> urlHandler) {
        // Each event object is created once, when this map is built, and handed to its handler
        // together with the dispatcher.
        Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> handlers = new HashMap<>();

        handlers.put(TransferMessage.class, new EventForwardingHandler<>(new SessionTransferEvent(session), dispatcher));
        handlers.put(SessionClosedByTechMessage.class, new EventForwardingHandler<>(new SessionClosedByTechEvent(session), dispatcher));
        handlers.put(TypingMessage.class, typingHandler);
        // Having a handler makes the router count a typing-stopped message as dispatched and cut
        // it from the buffer. The stop event itself comes from the timer in TypingHandler.
        handlers.put(TypingStoppedMessage.class, new NoOpMessageHandler());
        handlers.put(HoldMessage.class, new EventForwardingHandler<>(new SessionHoldEvent(session), dispatcher));
        handlers.put(TechCloseMessage.class, new EventForwardingHandler<>(new TechConsoleClosedEvent(session), dispatcher));
        // Unlike the other events here, LogFileEvent is built without the session.
        handlers.put(LogFileRequest.class, new EventForwardingHandler<>(new LogFileEvent(), dispatcher));
        handlers.put(NickMessage.class, new TechnicianHandler(dispatcher));
        handlers.put(ChatMessage.class, chatHandler);
        handlers.put(UrlMessage.class, urlHandler);

        return handlers;
    }
}
