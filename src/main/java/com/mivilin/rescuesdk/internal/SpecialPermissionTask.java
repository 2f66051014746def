/*
 * Handles one special permission that is granted on a system settings screen rather than in a
 * dialog. start() registers the task and dispatches a RequestCodeEvent, and the matching
 * ActivityEvent opens the settings page for this package. Either the ActivityResultEvent with the
 * same code or a launch failure triggers a fresh grant check on the executor. Its result goes to
 * the callback before the completion listener. The nested factory accepts a request only when it
 * holds exactly one special permission.
 */
package com.mivilin.rescuesdk.internal;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.common.collect.Sets;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class SpecialPermissionTask implements PermissionTask {
	/**
	 * Same key that RequestCodeEvent.writeRequestCode uses, so the extra written there is read
	 * back here.
	 */
	public static final String REQUEST_CODE_EXTRA = "ARG_REQUESTCODE";
	/**
	 * Masking to 16 bits keeps the code between 0 and 65535; for example, a class hash of
	 * 0x0ABCDEF0 gives 0xDEF0.
	 */
	public static final int REQUEST_CODE = SpecialPermissionTask.class.hashCode() & 0xFFFF;
	private final Context context;
	private final EventDispatcher eventDispatcher;

	private final Executor executor;
	private final String permission;
	private final String settingsAction;
	private final SpecialPermissionChecker checker;
	private final PermissionCallback callback;
	private final PermissionTask.Completion listener;

	public SpecialPermissionTask(Context context, EventDispatcher eventDispatcher,
								 @InternalBinding Executor executor, String permission,
								 String settingsAction, SpecialPermissionChecker checker,
								 PermissionCallback callback, PermissionTask.Completion listener) {
		this.context = context;
		this.eventDispatcher = eventDispatcher;
		this.executor = executor;
		this.permission = permission;
		this.settingsAction = settingsAction;
		this.checker = checker;
		this.callback = callback;
		this.listener = listener;
	}

	public String getPermission() {
		return permission;
	}

	private boolean isGranted() {
		return checker.isGranted(permission);
	}

	@Override
	public boolean isCompleted() {
		// A permission that is already granted is reported as success right here, so no settings
		// screen opens for it.
		if (isGranted()) {
			/* If we have nothing to ask, then the user has implicitly accepted it. */
			callback.onResult(true);
			return true;
		}
		return false;
	}

	@Override
	public void start() {
		// An empty permission name starts nothing: the task neither subscribes nor asks for an
		// Activity.
		if (permission.isEmpty()) {
			return;
		}
		eventDispatcher.add(this);
		eventDispatcher.dispatch(new RequestCodeEvent(REQUEST_CODE));
	}

	@Subscribe
	public void onActivityAvailable(ActivityEvent activityEvent) {
		int code = activityEvent.getIntent().getIntExtra(REQUEST_CODE_EXTRA, -1);
		if (code == REQUEST_CODE) {
			launchSettings(activityEvent.getActivity());
		}
	}

	private void launchSettings(Activity activity) {
		Intent intent = new Intent(settingsAction);
		// The package: URI points the settings action at this app's own entry.
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		try {
			activity.startActivityForResult(intent, REQUEST_CODE);
		} catch (Exception ignored) {
			eventDispatcher.remove(this);
			executor.execute(this::checkAndNotify);
			activity.finish();
		}
	}

	@Subscribe
	public void onSettingsResult(ActivityResultEvent event) {
		// The result code is not consulted; the grant state is re-read through the checker
		// instead.
		if (event.getRequestCode() == REQUEST_CODE) {
			eventDispatcher.remove(this);
			executor.execute(this::checkAndNotify);
		}
	}

	private void checkAndNotify() {
		notifyResult(isGranted());
	}

	private void notifyResult(boolean result) {
		callback.onResult(result);
		// The callback runs first, then the completion listener, so the queue learns of completion
		// only after the caller has its answer.
		listener.onCompleted(this);
	}

	@Override
	public boolean conflictsWith(PermissionTask job) {
		if (!(job instanceof SpecialPermissionTask)) {
			return false;
		}
		SpecialPermissionTask other = (SpecialPermissionTask) job;
		String otherPermission = other.getPermission();
		// Two tasks conflict only when they target the same permission name.
		return permission.equals(otherPermission);
	}

	public static class SpecialPermissionTaskFactory implements PermissionTask.Factory {

		/**
		 * The only two permissions this factory treats as special; each one has a settings action
		 * and a checker below.
		 */
		private static final Set<String> SPECIAL_PERMISSIONS = new HashSet<>();
		private static final Map<String, String> SETTINGS_ACTIONS;
		/**
		 * Kept per instance because each checker captures the Context given to this factory's
		 * constructor.
		 */
		private final Map<String, SpecialPermissionChecker> checkers = new HashMap<>();
		private final Context context;

		static {
			SPECIAL_PERMISSIONS.add(Manifest.permission.WRITE_SETTINGS);
			SPECIAL_PERMISSIONS.add(Manifest.permission.SYSTEM_ALERT_WINDOW);

			SETTINGS_ACTIONS = new HashMap<>();
			SETTINGS_ACTIONS.put(Manifest.permission.WRITE_SETTINGS, Settings.ACTION_MANAGE_WRITE_SETTINGS);
			SETTINGS_ACTIONS.put(Manifest.permission.SYSTEM_ALERT_WINDOW, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		}

		public SpecialPermissionTaskFactory(Context context) {
			checkers.put(Manifest.permission.WRITE_SETTINGS, new SpecialPermissionChecker() {
				@TargetApi(Build.VERSION_CODES.M)
				@Override
				public boolean isGranted(String permission) {
					// Settings.System.canWrite exists from API 23; on earlier levels the checker
					// reports the permission as granted.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						return Settings.System.canWrite(context);
					} else {
						return true;
					}
				}
			});

			checkers.put(Manifest.permission.SYSTEM_ALERT_WINDOW, new SpecialPermissionChecker() {
				@TargetApi(Build.VERSION_CODES.M)
				@Override
				public boolean isGranted(String permission) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						return Settings.canDrawOverlays(context);
					} else {
						return true;
					}
				}
			});
			// The checkers capture the constructor parameter, not this field, so assigning the
			// field last changes nothing for them.
			this.context = context;
		}

		@Override
		public boolean supports(Set<String> permissions) {
			Sets.SetView<String> specials = Sets.intersection(permissions, SPECIAL_PERMISSIONS);
			if (!specials.isEmpty()) {
				// For example, {WRITE_SETTINGS} returns true, {CAMERA} returns false and
				// {WRITE_SETTINGS, CAMERA} throws. The caller's set has already folded duplicates,
				// so a list naming one special permission twice still passes.
				if (permissions.size() > 1) {
					/* TODO Feature necessitas, hogy amikor speciális engedélyek kerülnek lekérésre esetleges
					 * TODO egyéb engedélyekkel együtt, akkor ezt is támogatni kell. */
					throw new RuntimeException("Requesting special permissions with other permissions" +
							" is not implemented yet in Rescue permission dialog handler. Requested" +
							" permissions: " + Arrays.toString(permissions.toArray()));
				}
				return true;
			}
			return false;
		}

		@Override
		public PermissionTask create(Context context, EventDispatcher eventDispatcher, @InternalBinding Executor executor,
						   List<String> permissions, PermissionCallback callback, PermissionTask.Completion listener) {
			/* Mivel a speciális engedélyeket egyesével kezeljük, ezért csak az első elemet
			 * dolgozzuk fel a listából.
			 */
			String permission = permissions.get(0);
			// Once supports() has accepted the set, the first list element is a key of both maps.
			// The task gets the context passed to this method, while the checkers use the
			// constructor's context.
			String settingsAction = SETTINGS_ACTIONS.get(permission);
			SpecialPermissionChecker checker = checkers.get(permission);
			return new SpecialPermissionTask(context, eventDispatcher, executor, permission,
					settingsAction, checker, callback, listener);
		}
	}

	/**
	 * Reports whether a special permission is currently granted; the checkers here ignore the
	 * argument and test the permission they are registered under.
	 */
	public interface SpecialPermissionChecker {

		boolean isGranted(String permission);
	}
}
