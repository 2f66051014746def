/*
 * Wraps a whiteboard controller and checks the overlay permission through
 * Settings.canDrawOverlays. Turning the laser pointer on and show ask the permission strategy for
 * SYSTEM_ALERT_WINDOW when it is missing; pointer moves and presses are dropped without it;
 * turning the pointer off, hide, clear and onCreate pass straight through.
 */
package com.mivilin.rescuesdk.internal;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class OverlayPermissionGate implements WhiteboardController {

    private final WhiteboardController delegate;

    private final Context context;

    private final PermissionStrategy permissionRequester;

    private volatile boolean laserPointerOn;

    public OverlayPermissionGate(WhiteboardController delegate, Context context, PermissionStrategy permissionRequester) {
        this.delegate = delegate;
        this.context = context;
        this.permissionRequester = permissionRequester;
    }

    @Override
    public void onCreate() {
        delegate.onCreate();
    }

    @Override
    public void setLaserPointer(boolean enabled) {
        // Stored before any request, so a grant arriving later applies the latest value: enabling
        // without permission and then disabling leaves the grant passing false to the delegate.
        this.laserPointerOn = enabled;
        if (!enabled) {
            delegate.setLaserPointer(false);
        } else {
            runWithOverlayPermission(() -> applyLaserPointer());
        }
    }

    private void applyLaserPointer() {
        delegate.setLaserPointer(laserPointerOn);
    }

    @Override
    public void movePointer(int x, int y) {
        // Without permission the move is dropped, not queued.
        if (!hasOverlayPermission()) {
            return;
        }
        delegate.movePointer(x, y);
    }

    @Override
    public void pointerDown(int x, int y) {
        if (!hasOverlayPermission()) {
            return;
        }
        delegate.pointerDown(x, y);
    }

    @Override
    public void hide() {
        delegate.hide();
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void show() {
        // Only asks for the permission; delegate.show runs right away whatever the outcome.
        runWithOverlayPermission(null);
        delegate.show();
    }

    private void runWithOverlayPermission(Runnable runnable) {
        if (!hasOverlayPermission()) {
            List<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
            permissionRequester.requestPermissions((granted) -> runIfGranted(runnable, granted), permission);
        } else if (runnable != null) {
            runnable.run();
        }
    }

    private static void runIfGranted(Runnable runnable, boolean granted) {
        if (granted && runnable != null) {
            runnable.run();
        }
    }

    private boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(context);
    }
}
