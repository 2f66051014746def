/*
 * Grants every request at once through the callback and claims to handle any permission list,
 * without ever prompting the user.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

public class LegacyPermissionStrategy implements PermissionStrategy {

	@Override
	public void requestPermissions(PermissionCallback callback, List<String> permissions) {
		callback.onResult(true);
	}

	@Override
	public boolean canHandle(List<String> permissions) {
		return true;
	}
}
