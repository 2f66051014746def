package com.mivilin.rescuesdk.internal;

import android.os.Build;

/**
 * Reads the build information from {@link Build}.
 */
public class DefaultBuildInfoSource implements BuildInfoSource {

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getRadioVersion() {
        return Build.getRadioVersion();
    }
}
