package com.mivilin.rescuesdk.internal;

public interface PermissionManagerProvider {

    /**
     * This may throw SdkException, which AbstractPlatform.isSupported treats as unsupported.
     */
    PermissionManager getPermissionManager() throws SdkException;
}
