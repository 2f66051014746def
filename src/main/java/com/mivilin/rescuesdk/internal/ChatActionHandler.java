/*
 * Routes each incoming chat action request to one of two execution paths on a shared executor.
 * Request types with a registered ActionProvider run as a ChatActionTask, which answers through a
 * ResponseSender wrapped around the bound connection. Any other type becomes a ChatAction from the
 * ActionFactory and runs as is. Each handler is bound to one PacketHandler when created through
 * the assisted-injection factory, and every response it triggers goes out on that connection.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;

public class ChatActionHandler implements MessageHandler {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final ActionFactory actionFactory;
    private final ExecutorService executor;
    private final Map<String, ActionProvider> handlers;
    private final ChatActionTask.ChatActionTaskFactory taskFactory;

    private final PacketHandler connection;

    /**
     * Creates a handler bound to a connection.
     */
    public interface ChatActionHandlerFactory {

        /**
         * @param connection The connection to bind to
         * @return The handler
         */
        ChatActionHandler create(@Assisted PacketHandler connection);
    }

    @Inject
    public ChatActionHandler(ActionFactory actionFactory,
                             ExecutorService executor,
                             Map<String, ActionProvider> handlers,
                             ChatActionTask.ChatActionTaskFactory taskFactory,
							 @Assisted PacketHandler connection) {
        this.actionFactory = actionFactory;
        this.executor = executor;
        this.handlers = handlers;
        this.taskFactory = taskFactory;

        this.connection = connection;
    }

    @Override
    public void handleMessage(ProtocolMessage message) {
        // Precondition: only ChatActionRequest messages reach this handler, as ChatChannel
        // registers it under that class; any other ProtocolMessage type would throw
        // ClassCastException here.
        final ChatActionRequest request = (ChatActionRequest) message;
        handleRequest(request);
    }

    public void handleRequest(final ChatActionRequest request) {
        logger.debug("Chat action request received: " + request.toString());

        // The request type is the key into the provider map. A fresh ResponseSender is built for
        // each request. Both branches hand the work to the executor, so handleRequest returns
        // without waiting for the action to finish.
        if (handlers.containsKey(request.getType())) {
            final ResponseSender responseSender = new ResponseSender(connection);
            executor.execute(taskFactory.create(request, responseSender));
        } else {
            final ChatAction action = actionFactory.createAction(connection, request);
            executor.execute(action::doAction);
        }
    }
}
