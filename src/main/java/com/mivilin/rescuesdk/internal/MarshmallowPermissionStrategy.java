/*
 * Chooses a permission task for each request on Android M and later and queues it on the shared
 * Scheduler; below M it reports success immediately. The scheduler is also handed to each task as
 * its completion listener.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.Build;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

@Singleton
public class MarshmallowPermissionStrategy implements PermissionStrategy {

	private final Context context;
	private final EventDispatcher eventDispatcher;
	private final Executor executor;
	private final Scheduler taskQueue;
	private final PermissionTask.Factory[] taskFactories;

	@Inject
	public MarshmallowPermissionStrategy(Context context,
										 EventDispatcher eventDispatcher,
										 @InternalBinding Executor executor,
										 Scheduler taskQueue) {
		this.context = context;
		this.eventDispatcher = eventDispatcher;
		this.executor = executor;
		this.taskQueue = taskQueue;
		// Order matters. The special-permission factory must come first, because the plain request
		// factory supports any set and would otherwise take every request.
		taskFactories = new PermissionTask.Factory[] {
				new SpecialPermissionTask.SpecialPermissionTaskFactory(context),
				new PermissionRequestTask.PermissionRequestTaskFactory()
		};
	}

	@Override
	public void requestPermissions(PermissionCallback callback, List<String> targetPermissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			/* M alatt az engedélyek telepítéskor megadásra kerülnek, ezért mindig elfogadottnak
			 * tekintjük őket.
			 */
			callback.onResult(true);
		} else {
			// The set only feeds supports(). The task receives the original list, with its order
			// and any duplicates.
			Set<String> permissions = new HashSet<>(targetPermissions);
			for (PermissionTask.Factory factory : taskFactories) {
				if(factory.supports(permissions)) {
					PermissionTask task = factory.create(context, eventDispatcher, executor, targetPermissions,
							callback, taskQueue);
					taskQueue.schedule(task);
					// Only the first factory that supports the set is used. supports() may throw
					// when special and ordinary permissions are mixed, and that exception reaches
					// the caller.
					break;
				}
			}
		}

	}

	@Override
	public boolean canHandle(List<String> permissions) {
		return true;
	}
}
