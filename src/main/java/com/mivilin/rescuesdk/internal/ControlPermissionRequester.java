/*
 * Asks the permission manager for control permission and passes the caller's callback straight
 * through. RemoteControlSession uses it.
 */
package com.mivilin.rescuesdk.internal;

public class ControlPermissionRequester implements PermissionRequester {

    private final PermissionManager permissionManager;

    public ControlPermissionRequester(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    @Override
    public void askPermission(PermissionManager.PermissionCallback callback) {
        permissionManager.requestControlPermission(callback);
    }
}
