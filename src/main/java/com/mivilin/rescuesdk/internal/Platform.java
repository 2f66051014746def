/*
 * A device access that can also report support, displays and a name.
 */
package com.mivilin.rescuesdk.internal;

public interface Platform extends DeviceAccess {

    boolean isSupported(PermissionStrategy strategy);

    boolean hasDisplays();

    String getName();
}
