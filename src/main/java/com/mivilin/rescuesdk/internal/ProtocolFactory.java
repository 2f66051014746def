/*
 * Permission manager provider that always returns a new NoOpListenerRegistry and never actually
 * throws.
 */
package com.mivilin.rescuesdk.internal;

public class ProtocolFactory implements PermissionManagerProvider {

    @Override
    public PermissionManager getPermissionManager() throws RescueSdkException {
        return new NoOpListenerRegistry();
    }
}
