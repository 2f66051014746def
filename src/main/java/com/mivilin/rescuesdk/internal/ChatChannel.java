/*
 * Packet sender that hands each received byte packet to a MessageRouter. At construction it
 * configures the router with a single parser, ChatActionRequest.RequestDecoder, and a single
 * handler keyed by ChatActionRequest.class. That handler is bound to this channel, so responses to
 * decoded requests go back out through it.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The ChatChannel class provides an implementation for AbstractPacketSender
 * which routes received data into the MessageRouter.
 */
public class ChatChannel extends AbstractPacketSender {

	private static final int RETRY_LIMIT = 3;
	private final MessageRouter messageSink;
	private final ChatActionHandler.ChatActionHandlerFactory handlerFactory;

	@Inject
	public ChatChannel(MessageRouter messageSink, ChatActionHandler.ChatActionHandlerFactory handlerFactory) {
		super(true, RETRY_LIMIT);
		this.messageSink = messageSink;
		this.handlerFactory = handlerFactory;
		// Must run after handlerFactory is assigned, because registerHandlers uses it. The handler
		// receives this channel before the constructor has returned.
		registerHandlers(messageSink);
	}

	private void registerHandlers(MessageRouter messageSink) {
		final ArrayList decoders = new ArrayList<>();
		final Map handlers = new HashMap<>();

		decoders.add(new ChatActionRequest.RequestDecoder());

		handlers.put(ChatActionRequest.class, handlerFactory.create(this));

		messageSink.setHandlers(handlers);
		messageSink.setParsers(decoders);
	}

	/**
	 * Routes a received packet.
	 */
	@Override
	public void onData(byte[] data) {
		this.messageSink.route(data);
	}
}
