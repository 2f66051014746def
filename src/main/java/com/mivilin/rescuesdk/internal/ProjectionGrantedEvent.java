package com.mivilin.rescuesdk.internal;

import android.media.projection.MediaProjection;

/**
 * Handed to whoever shows the projection prompt. That handler reports the user's answer through
 * the listener's onGranted or onDenied.
 */
public class ProjectionGrantedEvent extends ProjectionEvent {

    private final ProjectionListener listener;

    public ProjectionGrantedEvent(ProjectionListener listener) {
        this.listener = listener;
    }

    public ProjectionListener getListener() {
        return listener;
    }

    public interface ProjectionListener {
        void onGranted(MediaProjection result);

        void onDenied();
    }
}
