package com.mivilin.rescuesdk.internal;

/**
 * The device's build information.
 */
public interface BuildInfoSource {

    String getManufacturer();

    String getDeviceModel();

    /**
     * @return the OS release, such as "14" or "7.1.2"
     */
    String getOsVersion();

    /**
     * @return the baseband version, or null if unknown
     */
    String getRadioVersion();
}
