/*
 * Turns each ProjectionGrantedEvent into a ScreenCaptureTask, carrying the event's listener and
 * the projection manager. The task is scheduled on the same Scheduler that permission tasks use.
 */
package com.mivilin.rescuesdk.internal;

import android.media.projection.MediaProjectionManager;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

public class PermissionRequestHandler {

	private final Scheduler taskQueue;
	private final EventDispatcher eventDispatcher;
	private final MediaProjectionManager projectionManager;

	@Inject
	public PermissionRequestHandler(Scheduler taskQueue, EventDispatcher eventDispatcher,
									MediaProjectionManager projectionManager) {
		this.taskQueue = taskQueue;
		this.eventDispatcher = eventDispatcher;
		this.projectionManager = projectionManager;
		// Registering in the constructor means the handler listens as soon as it is injected;
		// nothing in this class unregisters it.
		eventDispatcher.add(this);
	}

	@Subscribe
	public void onPermissionRequest(ProjectionGrantedEvent event) {
		ScreenCaptureTask task = new ScreenCaptureTask(eventDispatcher, event.getListener(),
				taskQueue, projectionManager);
		taskQueue.schedule(task);
	}
}
