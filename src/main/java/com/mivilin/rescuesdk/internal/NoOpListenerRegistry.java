/*
 * PermissionManager that grants both control and view permission by calling onGranted
 * synchronously, with no prompt.
 */
package com.mivilin.rescuesdk.internal;

public final class NoOpListenerRegistry implements PermissionManager {

    @Override
    public void requestControlPermission(PermissionCallback callback) {
        callback.onGranted();
    }

    @Override
    public void requestViewPermission(PermissionCallback callback) {
        callback.onGranted();
    }
}
