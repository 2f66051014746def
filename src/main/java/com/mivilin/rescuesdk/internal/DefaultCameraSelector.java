/*
 * Selects the first camera the enumerator lists and asks the injected chooser for one of its
 * formats. It uses the target bound when one is given and the chooser's default selection
 * otherwise.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;
import org.webrtc_lmi.CameraEnumerator;

public class DefaultCameraSelector implements CameraSelector {
    private CaptureFormatChooser formatChooser;

    public DefaultCameraSelector(CaptureFormatChooser formatChooser) {
        this.formatChooser = formatChooser;
    }

    @Override
    public CameraDeviceFormat selectDefaultDevice(CameraEnumerator cameraEnumerator) {
        return selectDevice(null, cameraEnumerator);
    }

    @Override
    public CameraDeviceFormat selectDevice(TrafficCounter target, CameraEnumerator cameraEnumerator) {
        // A missing enumerator yields null. An enumerator with no devices instead yields a
        // CameraDeviceFormat whose name and format are both null, so callers see two different
        // empty results.
        if (cameraEnumerator == null)
            return null;

        String deviceName = firstDeviceName(cameraEnumerator.getDeviceNames());
        CaptureFormat captureFormat = null;
        if (deviceName != null)
            captureFormat = selectFormat(deviceName, target, cameraEnumerator);

        return new CameraDeviceFormat(captureFormat, deviceName);
    }

    private String firstDeviceName(String[] deviceNames) {
        // Only index 0 is used, and any other cameras are ignored.
        return (deviceNames != null && deviceNames.length > 0) ? deviceNames[0] : null;
    }

    private CaptureFormat selectFormat(String deviceName, TrafficCounter target, CameraEnumerator cameraEnumerator) {
        List<CaptureFormat> formats = cameraEnumerator.getSupportedFormats(deviceName);
        // selectDefaultDevice passes a null target, so it always ends in the chooser's
        // selectFormat.
        return (target != null) ? formatChooser.chooseFormat(formats, target) : formatChooser.selectFormat(formats);
    }
}
