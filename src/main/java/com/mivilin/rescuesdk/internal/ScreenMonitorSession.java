/*
 * The screen monitoring session type. It reports start, stop, pause and resume as
 * display-streaming events and asks for view permission. It negotiates the connection with the
 * mode string R and its own rejection text for denied access.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.concurrent.ExecutorService;

public class ScreenMonitorSession extends BaseStreamingSession {

    @Inject
    public ScreenMonitorSession(OptionsNegotiator displayManager,
                                ExecutorService executor,
                                EventDispatcher eventDispatcher,
                                DeviceAccess deviceAccess,
                                PermissionStrategy sessionInfo,
                                ClipboardAccess configProvider) {
        super(displayManager, executor, eventDispatcher, deviceAccess, sessionInfo, configProvider);
    }

    @Override
    public StreamingListener createStreamingListener() {
        return new ScreenViewStreamingListener(eventDispatcher);
    }

    @Override
    public PermissionRequester createPermissionRequester() throws RescueSdkException {
        PermissionManager permissionManager = deviceAccess.getPermissionManager();
        return new ViewPermissionRequester(permissionManager);
    }

    @Override
    public ConnectionNegotiator createInputHandler(SocketChannel connection) {
        // As in RemoteControlSession, these options depend on displayMonitor. That field is set
        // only after createHandlers has run and the device supplied an overlay.
        if (displayMonitor != null) {
            displayManager.addOptions(RemoteOption.DRAWMODE, RemoteOption.LASERPOINTER);
        }
        return new ConnectionTypeNegotiator(connection,
                displayManager, "FAIL\nScreen monitoring access denied by user.\n\n", "R");
    }
}
