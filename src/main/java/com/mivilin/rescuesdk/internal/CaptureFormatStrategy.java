package com.mivilin.rescuesdk.internal;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid;

/**
 * Chooses the format to use when the capture is started.
 *
 */
public interface CaptureFormatStrategy {

    /**
     * Select the {@link org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat} to be used when capturing.
     *
     * @param formatList supported formats
     * @return {@link org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat} to use
     */
    CameraEnumerationAndroid.CaptureFormat selectFormat(List<? extends CameraEnumerationAndroid.CaptureFormat> formatList);
}
