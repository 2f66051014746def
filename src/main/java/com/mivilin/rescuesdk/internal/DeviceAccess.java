package com.mivilin.rescuesdk.internal;

import java.util.List;

/**
 * Access to the device's capturer, displays, overlay and permissions. Each of these calls may
 * throw SdkException.
 */
public interface DeviceAccess extends PermissionManagerProvider {

    WhiteboardController createDisplay(PermissionStrategy strategy) throws SdkException;

    ScreenCapturer createCapturer() throws SdkException;

    List<DisplayInfo> getDisplays() throws SdkException;
}
