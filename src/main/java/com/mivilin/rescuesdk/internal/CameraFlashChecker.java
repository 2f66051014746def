/*
 * Reports whether the device declares a camera flash, using the package manager's system feature
 * check.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraFlashChecker {

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

}
