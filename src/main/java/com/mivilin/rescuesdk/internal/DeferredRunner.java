package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-shot runnable that notifies a listener when it starts and when it is stopped.
 * Queued runnables run after the start; a runnable passed to stopWith runs right away
 * if the task has not started yet or has already finished.
 */
public class DeferredRunner implements Runnable {
	
	public interface Listener {
		public void onStart();
		public void onStop();
	}

	private List<Runnable> pending;
	private final Listener listener;
	private boolean stopped;
	private boolean started;
	private boolean finished;
	
	public DeferredRunner(final Listener listener) {
		this.pending = new ArrayList<Runnable>();
		this.listener = listener;
	}

	public synchronized void enqueue(final Runnable runnable) {
		this.pending.add(runnable);
	}

	public final void stop() {
		this.stopWith(null);
	}

	public final void stopWith(final Runnable runnable) {
		final boolean $stopped;
		final boolean $started;
		final boolean $finished;
		synchronized (this) {
			$stopped = this.stopped;
			$started = this.started;
			$finished = this.finished;
			this.stopped = true;
			if (runnable != null) {
				this.pending.add(runnable);
			}
		}
		if (! $stopped) {
			this.listener.onStop();
		}
		if ((! $started || $finished) && runnable != null) {
			runnable.run();
		}
	}

	@Override
	public void run() {
		synchronized (this) {
			if (this.stopped || this.started) {
				return;
			}
			this.started = true;
		}
		this.listener.onStart();
		final List<Runnable> $snapshot = new ArrayList<Runnable>();
		synchronized (this) {
			this.finished = true;
			$snapshot.addAll(this.pending);
		}
		for (final Runnable runnable : $snapshot) {
			runnable.run();
		}
	}
}
