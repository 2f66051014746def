package com.mivilin.rescuesdk.internal;

import java.util.List;

public interface PermissionStrategy {

	/**
	 * @param callback Used for reporting the action taken by the user if the user has been asked or
	 *                 {@link PermissionCallback#onResult(boolean)} is immediately called.
	 * @param permissions Not empty list of permissions to request.
	 */
	void requestPermissions(PermissionCallback callback, List<String> permissions);

	/**
	 * Whether this strategy accepts the given permissions. Both strategies here always return
	 * true.
	 */
	boolean canHandle(List<String> permissions);
}
