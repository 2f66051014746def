package com.mivilin.rescuesdk.internal;

/**
 * Receives the outcome of one permission request. It may be called synchronously, inside the
 * requesting call.
 */
public interface PermissionCallback {

	/**
	 *
	 * @param result If {@code true} then the user has granted the permission.
	 *               Otherwise, the permission is denied
	 */
	void onResult(boolean result);
}
