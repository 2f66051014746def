/*
 * Asks for one kind of permission and answers through the given callback.
 */
package com.mivilin.rescuesdk.internal;

public interface PermissionRequester {

    void askPermission(PermissionManager.PermissionCallback callback);
}
