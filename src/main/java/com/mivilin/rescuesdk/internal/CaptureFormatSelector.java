package com.mivilin.rescuesdk.internal;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid;

/**
 * Picks the camera capture format closest to 640x480 without going over it.
 */
public class CaptureFormatSelector implements CaptureFormatStrategy {

    private static final CameraEnumerationAndroid.CaptureFormat REFERENCE_FORMAT = new CameraEnumerationAndroid.CaptureFormat(640, 480, 18, 30);

    private static final Comparator<CameraEnumerationAndroid.CaptureFormat> FORMAT_ORDER = (CameraEnumerationAndroid.CaptureFormat format, CameraEnumerationAndroid.CaptureFormat other) ->
            CaptureFormatSelector.compareFormats(format, other);

    /**
     * Orders formats by width, then by height; the remaining fields of CaptureFormat are ignored.
     * Two formats compare equal only when both width and height match.
     */
    private static int compareFormats(CameraEnumerationAndroid.CaptureFormat format, CameraEnumerationAndroid.CaptureFormat other) {
        if (format.width == other.width)
            return (format.height == other.height) ? 0 : format.height >= other.height ? 1 : -1;
        else
            return format.width >= other.width ? 1 : -1;
    }

    @Override
    public CameraEnumerationAndroid.CaptureFormat selectFormat(List<? extends CameraEnumerationAndroid.CaptureFormat> captureFormats) {
        // Sorts the caller's list in place, largest first.
        Collections.sort(captureFormats, Collections.reverseOrder(FORMAT_ORDER));
        for (CameraEnumerationAndroid.CaptureFormat captureFormat : captureFormats) {
            // The first format not above the reference wins. For example, 1280x720, 640x480,
            // 320x240 gives 640x480. Because width is compared first, 600x1000 also counts as not
            // above.
            if (FORMAT_ORDER.compare(captureFormat, REFERENCE_FORMAT) <= 0) {
                return captureFormat;
            }
        }

        // If every format is larger, the smallest one is used; an empty list gives null.
        return captureFormats.isEmpty() ? null : captureFormats.get(captureFormats.size() - 1);
    }
}
