/*
 * Public camera streaming facade over CameraStreamingExtensionInternal. Starting and stopping
 * rendering are posted to the injected executor; starting first wraps the caller's view into
 * components through the factory. The flash calls go straight to the internal object on the
 * caller's thread. startOptions returns one shared static builder.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.ext.CameraStreamView;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.internal.InternalBinding;
import com.mivilin.rescuesdk.internal.OptionsBuilder;
import com.mivilin.rescuesdk.internal.OptionsBuilderImpl;
import com.mivilin.rescuesdk.internal.CameraViewComponents;

import java.util.concurrent.Executor;

public class CameraStreamingExtensionImpl implements CameraStreamingExtension {
    /**
     * Static, so every instance hands out the same builder from startOptions.
     */
    public static final OptionsBuilderImpl CAMERA_STREAM_OPTIONS = new OptionsBuilderImpl();

    private final Executor uiThreadExecutor;
    private final CameraStreamingExtensionInternal impl;
    private final CameraViewComponents.Factory cameraStreamViewAdapterFactory;

    @Inject
    public CameraStreamingExtensionImpl(@InternalBinding Executor uiThreadExecutor, CameraStreamingExtensionInternal impl, CameraViewComponents.Factory cameraStreamViewAdapterFactory) {
        this.uiThreadExecutor = uiThreadExecutor;
        this.impl = impl;
        this.cameraStreamViewAdapterFactory = cameraStreamViewAdapterFactory;
    }

    @Override
    public void startRendering(final CameraStreamView view) {
        // Both the component creation and the start call run inside the executor task, not on the
        // caller's thread.
        uiThreadExecutor.execute(() -> {
            CameraViewComponents cameraViewComponents = cameraStreamViewAdapterFactory.create(view);
            impl.startRendering(cameraViewComponents);
        });
    }

    @Override
    public void stopRendering() {
        // Posted the same way as the start task, so an executor that runs tasks in order applies
        // start and stop in their call order.
        uiThreadExecutor.execute(impl::stopRendering);
    }

    @Override
    public void flashOn() {
        // Not posted to the executor; it runs on whatever thread calls flashOn.
        impl.flashOn();
    }

    @Override
    public void flashOff() {
        impl.flashOff();
    }

    public OptionsBuilder startOptions() {
        return CAMERA_STREAM_OPTIONS;
    }
}
