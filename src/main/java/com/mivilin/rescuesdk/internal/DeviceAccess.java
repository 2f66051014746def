package com.mivilin.rescuesdk.internal;

import java.util.List;

/**
 * Access to the device's capturer, displays, overlay and permissions. Each of these calls may
 * throw RescueSdkException.
 */
public interface DeviceAccess extends PermissionManagerProvider {

    WhiteboardController createDisplay(PermissionStrategy strategy) throws RescueSdkException;

    ScreenCapturer createCapturer() throws RescueSdkException;

    List<InputController> getDisplays() throws RescueSdkException;
}
