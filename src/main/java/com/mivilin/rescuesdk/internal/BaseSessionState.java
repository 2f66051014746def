/*
 * No-op base for session states, so subclasses override only the callbacks they need and otherwise
 * return no entry task.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

public abstract class BaseSessionState implements  SessionState {

	@Override
	public void start(SessionConfigInternal sessionConfig) {
		// nop
	}

	@Override
	public void setSessionInfo(SessionDetails info) {
		// nop
	}

	@SuppressWarnings("IOExceptionNotThrown")
	@Override
	public Runnable getEntryTask() {
		return null;
	}

	@Override
	public void disconnect() {
		// nop
	}
}
