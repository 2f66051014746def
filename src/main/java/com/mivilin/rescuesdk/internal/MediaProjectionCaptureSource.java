package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.Build;

import com.google.inject.Inject;

import java.util.List;

public class MediaProjectionCaptureSource extends AbstractPlatform {

    private final ScreenCaptureSource screenCapture;

    @Override
    public ScreenCapturer createCapturer() throws RescueSdkException {
        return getScreenCapture();
    }

    @Inject
    public MediaProjectionCaptureSource(Context context, ScreenCaptureSource screenCapture) {
        super(context);
        this.screenCapture = screenCapture;
    }

    /**
     * MediaProjection only exists from API 21 (LOLLIPOP), so both accessors throw below that level
     * instead of returning the capture source.
     */
    public ScreenCaptureSource getScreenCapture() throws RescueSdkException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            throw new RescueSdkException("MediaProjection is available from API level 21");
        return screenCapture;
    }

    @Override
    public PermissionManager getPermissionManager() throws RescueSdkException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            throw new RescueSdkException("MediaProjection is available from API level 21");
        // Each call builds a new ProjectionRequest. A grant through it starts capture in
        // screenCapture.
        return screenCapture.requestProjection();
    }

    @Override
    public List<InputController> getDisplays() throws RescueSdkException {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public String getName() {
        return "Media projection";
    }
}
