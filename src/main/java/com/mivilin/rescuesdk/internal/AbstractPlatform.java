/*
 * Builds the whiteboard overlay and answers capability questions for a device platform, while the
 * capturer, the display list, the permission manager and the name come from subclasses.
 * createDisplay puts a window-manager adapter and the overlay together, adding an extra layer to
 * each on Android API level 23 (M) and above. isSupported and hasDisplays call these factories and
 * turn a RescueSdkException into false.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.google.inject.Inject;

import java.util.List;

public abstract class AbstractPlatform implements Platform {

    private final Context context;

    @Inject
    public AbstractPlatform(Context context) {
        this.context = context;
    }

    @Override
    public final WhiteboardController createDisplay(PermissionStrategy strategy) {
        WhiteboardPaintBuilder paintBuilder = new WhiteboardPaintBuilder(context);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowOperations manager = new WindowManagerOperations(windowManager);
        // From API level 23 upward the window operations get an extra wrapper that also receives
        // the context. Older devices use the plain adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = new OverlayPermissionWindowOperations(manager, context);
        }
        WhiteboardController display = new WhiteboardOverlay(context, manager, paintBuilder);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            display = new OverlayPermissionGate(display, context, strategy);
        }
        return display;
    }

    @Override
    public final boolean isSupported(PermissionStrategy strategy) {
        // Supported only if every part is created without RescueSdkException. The parts created here are
        // discarded.
        try {
            createCapturer();
            getDisplays();
            createDisplay(strategy);
            getPermissionManager();
            return true;
        } catch (RescueSdkException e) {
            return false;
        }
    }

    @Override
    public final boolean hasDisplays() {
        try {
            List<InputController> displays = getDisplays();
            // A null list and an empty list both count as having no displays.
            return displays != null && !displays.isEmpty();
        } catch (RescueSdkException e) {
            return false;
        }
    }

}
