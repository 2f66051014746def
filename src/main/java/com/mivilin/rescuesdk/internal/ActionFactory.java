package com.mivilin.rescuesdk.internal;

/**
 * Interface for a factory class that can create new Tasks for the executor
 * service to use.
 */
public interface ActionFactory {
    /**
     * Factory method for task creation.
     *
     * @param connection  the {@link PacketHandler} used for sending the results
     * @param request     the {@link ChatActionRequest} the action is to be created for
     */
    ChatAction createAction(PacketHandler connection,
                                 ChatActionRequest request);
}
