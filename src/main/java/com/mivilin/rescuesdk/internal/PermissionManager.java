/*
 * Requests control or view permission and reports the answer through the callback as granted or
 * denied.
 */
package com.mivilin.rescuesdk.internal;

public interface PermissionManager {

    void requestControlPermission(PermissionCallback callback);

    void requestViewPermission(PermissionCallback callback);

    interface PermissionCallback {

        void onGranted();

        void onDenied();
    }
}
