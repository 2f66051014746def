/*
 * Tells whether the device reports OpenGL ES 3 or later, reading the GL ES version from the
 * activity manager's configuration info.
 */
package com.mivilin.rescuesdk.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GlesVersionChecker {

    private static int majorVersion(int version) {
        // The major version sits in the upper 16 bits; for example 0x00030000, version 3.0, gives
        // 3.
        return (version & 0xffff0000) >> 16;
    }

    public static boolean supportsGles3(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // An undefined version is replaced by 1, whose upper bits give major 0, so the check
        // returns false.
        int versionMajor = majorVersion(
                info.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED ?
                        info.reqGlEsVersion :
                        1);
        return versionMajor >= 3;
    }
}
