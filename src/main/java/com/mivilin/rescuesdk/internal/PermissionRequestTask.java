/*
 * Requests ordinary runtime permissions through an Activity. start() registers the task and
 * dispatches a RequestCodeEvent, and the matching ActivityEvent triggers requestPermissions. The
 * StatusEvent with the same code then delivers the results, which go to the callback before the
 * completion listener. isCompleted() trims permissions that are already granted and can finish the
 * task early.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class PermissionRequestTask implements PermissionTask {

	public static final String REQUEST_CODE_EXTRA = "ARG_REQUESTCODE";
	/**
	 * Masking the class hash keeps the code between 0 and 65535, as Activity request codes need;
	 * for example, a hash of 0x12345678 gives 0x5678. The hash may differ between process runs.
	 */
	public static final int REQUEST_CODE = PermissionRequestTask.class.hashCode() & 0xFFFF;

	private final Context context;
	private final EventDispatcher eventDispatcher;
	private final PermissionCallback callback;
	private final PermissionTask.Completion listener;
	/**
	 * Not final: filterDeniedPermissions replaces it with the subset still denied, and that subset
	 * then drives the request and conflictsWith.
	 */
	private List<String> permissions;

	public PermissionRequestTask(Context context, EventDispatcher eventDispatcher,
								 List<String> permissions, PermissionCallback callback,
								 PermissionTask.Completion listener) {
		this.context = context;
		this.eventDispatcher = eventDispatcher;
		this.callback = callback;
		this.listener = listener;
		this.permissions = permissions;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	private void filterDeniedPermissions() {
		List<String> filteredPermissions = new ArrayList<>();

		for(String permission : permissions) {
			int state = context.checkPermission(permission, Process.myPid(), Process.myUid());
			boolean isDenied = state == PackageManager.PERMISSION_DENIED;
			if (isDenied) {
				filteredPermissions.add(permission);
			}
		}

		permissions = filteredPermissions;
	}

	@Override
	public boolean isCompleted() {
		// Side effect: a task whose permissions are all granted reports true to the callback here
		// and never needs start(). For example, [A, B] with A already granted narrows to [B] and
		// returns false.
		filterDeniedPermissions();
		if (permissions.isEmpty()) {
			/* If we have nothing to ask, then the user has implicitly accepted it. */
			callback.onResult(true);
			return true;
		}
		return false;
	}

	@Override
	public void start() {
		eventDispatcher.add(this);
		// The task starts listening before the event goes out, so an ActivityEvent sent in
		// response is not missed.
		eventDispatcher.dispatch(new RequestCodeEvent(REQUEST_CODE));
	}

	@Override
	public boolean conflictsWith(PermissionTask job) {
		if (!(job instanceof PermissionRequestTask)) {
			return false;
		}
		PermissionRequestTask other = (PermissionRequestTask) job;
		List<String> otherPermissions = other.getPermissions();
		// List equality is order-sensitive: [A, B] and [B, A] do not conflict.
		return permissions.equals(otherPermissions);
	}

	@Subscribe
	public void onActivityAvailable(ActivityEvent activityEvent) {
		// The fallback of -1 never matches the non-negative request code, so intents without the
		// extra are ignored.
		int code = activityEvent.getIntent().getIntExtra(REQUEST_CODE_EXTRA, -1);
		if (code == REQUEST_CODE) {
			activityEvent.getActivity().requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
		}
	}

	@Subscribe
	public void onPermissionResult(StatusEvent event) {
		if (event.getCode() != REQUEST_CODE) {
			return;
		}
		int[] results = event.getIds();
		callback.onResult(allGranted(results));
		eventDispatcher.remove(this);
		listener.onCompleted(this);
	}

	/**
	 * Any denied entry fails the whole request. An empty results array means the request was
	 * cancelled and counts as not granted.
	 */
	private boolean allGranted(int[] results) {
		if (results.length == 0) {
			return false;
		}
		for (int res : results) {
			if (res == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}

		return true;
	}

	public static class PermissionRequestTaskFactory implements PermissionTask.Factory {

		@Override
		public PermissionTask create(Context context, EventDispatcher eventDispatcher,
						   @InternalBinding Executor executor, List<String> targetPermissions,
						   PermissionCallback callback, PermissionTask.Completion listener) {
			return new PermissionRequestTask(context, eventDispatcher, targetPermissions, callback,
					listener);
		}

		@Override
		public boolean supports(Set<String> permissions) {
			return true;
		}
	}
}
