/*
 * Binds a string to a ResourceFetcher so that execute can later call fetchByString with it; any
 * IOException from that call is caught and discarded.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

final class DelegateTask {

	private final String argument;
	private final ResourceFetcher delegate;

	public DelegateTask(String argument, ResourceFetcher delegate) {
		this.argument = argument;
		this.delegate = delegate;
	}

	public void execute() {
		try {
			delegate.fetchByString(argument);
		} catch (IOException e) {
			// failure is dropped silently
		}
	}
}
