/*
 * Extends the format strategy with a format choice limited by a TrafficCounter target.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;

public interface CaptureFormatChooser extends CaptureFormatStrategy {
    CaptureFormat chooseFormat(List<? extends CaptureFormat> captureFormats, TrafficCounter target);
}
