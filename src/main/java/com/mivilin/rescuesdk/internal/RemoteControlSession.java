/*
 * The remote control session type. It reports start, stop, pause and resume as
 * remote-display-control events and asks for control permission. It negotiates the connection with
 * the mode string RW and a rejection text used when the user denies access.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.concurrent.ExecutorService;

public class RemoteControlSession extends BaseStreamingSession {

    @Inject
    public RemoteControlSession(OptionsNegotiator displayManager,
                                ExecutorService executor,
                                EventDispatcher eventDispatcher,
                                DeviceAccess deviceAccess,
                                PermissionStrategy sessionInfo,
                                ClipboardAccess configProvider) {
        super(displayManager, executor, eventDispatcher, deviceAccess, sessionInfo, configProvider);
    }

    @Override
    public StreamingListener createStreamingListener() {
        return new RemoteControlStreamingListener(eventDispatcher);
    }

    @Override
    public PermissionRequester createPermissionRequester() throws RescueSdkException {
        PermissionManager permissionManager = deviceAccess.getPermissionManager();
        return new ControlPermissionRequester(permissionManager);
    }

    @Override
    public ConnectionNegotiator createInputHandler(SocketChannel connection) {
        // Drawing and laser-pointer options are offered only when createHandlers produced a
        // whiteboard display, so createHandlers must run first. SessionFactoryImpl calls it before
        // this method.
        if (displayMonitor != null) {
            displayManager.addOptions(RemoteOption.DRAWMODE, RemoteOption.LASERPOINTER);
        }
        return new ConnectionTypeNegotiator(connection,
                displayManager, "FAIL\nRemote control access denied by user.\n\n", "RW");
    }
}
