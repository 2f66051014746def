/*
 * Pairs a camera device name with one of its capture formats, so the two can be passed around and
 * compared as one value.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;

import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;

public class CameraDeviceFormat {
    private CaptureFormat captureFormat;
    private String deviceName;

    public CameraDeviceFormat(CaptureFormat captureFormat, String deviceName) {
        this.captureFormat = captureFormat;
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public CaptureFormat getCaptureFormat() {
        return captureFormat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraDeviceFormat)) return false;

        CameraDeviceFormat that = (CameraDeviceFormat) o;

        // Guava's Objects.equal accepts nulls. DefaultCameraSelector builds instances with a null
        // format, and also with a null name when no camera exists.
        return Objects.equal(captureFormat, that.captureFormat) &&
                Objects.equal(deviceName, that.deviceName);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(captureFormat, deviceName);
    }
}
