package com.mivilin.rescuesdk.internal;

import android.media.projection.MediaProjection;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

/**
 * Asks for screen projection by dispatching a ProjectionGrantedEvent. The handler of that event
 * answers through its listener.
 */
public class ProjectionRequest implements PermissionManager {

    private final EventDispatcher dispatcher;
    private final ProjectionCallback callback;

    @Inject
    public ProjectionRequest(EventDispatcher dispatcher, @Assisted ProjectionCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void requestViewPermission(PermissionCallback permissionCallback) {
        dispatcher.dispatch(new ProjectionGrantedEvent(new ProjectionGrantedEvent.ProjectionListener() {
            @Override
            public void onGranted(MediaProjection result) {
                // The projection is handed over before onGranted, so capture is already set up
                // when the permission callback runs.
                callback.onProjectionReady(result);
                permissionCallback.onGranted();
            }

            @Override
            public void onDenied() {
                permissionCallback.onDenied();
            }
        }));
    }

    @Override
    public void requestControlPermission(PermissionCallback permissionCallback) {
        // Control permission uses the same projection prompt as view permission.
        requestViewPermission(permissionCallback);
    }

    public interface ProjectionRequestFactory {
        ProjectionRequest create(ProjectionCallback callback);
    }

    public interface ProjectionCallback {
        void onProjectionReady(MediaProjection mediaProjection);
    }
}
