/*
 * Queues connect and disconnect on the given ExecutorService so both return at once, and the
 * inherited implementations run later on an executor thread.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.config.SessionConfig;

import java.util.concurrent.ExecutorService;

public class AsyncSession extends DelegatingSession {

	private final ExecutorService executor;

	public AsyncSession(InternalSession delegate, ExecutorService executor) {
		super(delegate);

		this.executor = executor;
	}

	@SuppressWarnings("NullableProblems")
	private void connectSync(SessionConfig sessionConfig) {
		super.connect(sessionConfig);
	}

	@Override
	public void connect(SessionConfig sessionConfig) {
		// Whether this runs before a later disconnect depends on the executor; a single-thread
		// executor keeps submission order.
		executor.execute(() -> connectSync(sessionConfig));
	}

	private void disconnectSync() {
		super.disconnect();
	}

	@Override
	public void disconnect() {
		executor.execute(() -> disconnectSync());
	}
}
