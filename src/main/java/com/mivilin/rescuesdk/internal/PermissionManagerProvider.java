package com.mivilin.rescuesdk.internal;

public interface PermissionManagerProvider {

    /**
     * This may throw RescueSdkException, which AbstractPlatform.isSupported treats as unsupported.
     */
    PermissionManager getPermissionManager() throws RescueSdkException;
}
