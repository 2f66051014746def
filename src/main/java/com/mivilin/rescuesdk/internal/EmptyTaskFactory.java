/*
 * Action factory whose actions ignore the handler and the request and do nothing when run.
 */
package com.mivilin.rescuesdk.internal;

public class EmptyTaskFactory implements ActionFactory
{
	@Override
	public ChatAction createAction(PacketHandler handler, ChatActionRequest request)
	{
		return () -> doNothing();
	}

	private static void doNothing()
	{
	}
}
