/*
 * Asks the permission manager for view permission and passes the caller's callback straight
 * through. ScreenMonitorSession uses it.
 */
package com.mivilin.rescuesdk.internal;

public class ViewPermissionRequester implements PermissionRequester {

    private final PermissionManager permissionManager;

    public ViewPermissionRequester(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    @Override
    public void askPermission(PermissionManager.PermissionCallback callback) {
        permissionManager.requestViewPermission(callback);
    }
}
